/*
 * Full-screen text entry screen that returns what the user typed. Its caller fills s_strText and
 * s_bMultiLine before starting it. onCreate builds an EditText above an OK button. The text is
 * returned as the "result" extra with RESULT_OK on Enter, Done, OK or Back. onPause copies the
 * text back into s_strText so onResume can restore it.
 */
package cn.Draremex.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.Timer;
import java.util.TimerTask;

public class InputView extends Activity  {

	private EditText inputEditText;
	 /**
	  * Returns true for every action, so the editor's default handling never runs. Only Enter on
	  * key-up or Done closes the screen.
	  */
	 private OnEditorActionListener editorListener = new OnEditorActionListener() {  
		 public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {   
			 if (actionId == EditorInfo.IME_NULL   
					 && event.getAction() == KeyEvent.ACTION_UP) { // 回车键抬起时关闭输入
				 ImeClose();
			 }
			 else if(actionId == EditorInfo.IME_ACTION_DONE)
			 {
				 ImeClose();
			 }
			 
			 return true;
		 }  
	 };
	 
	 static String  s_strText = "";
	 static boolean s_bMultiLine = false;
	 /**
	  * Ends the screen without setting a result.
	  */
	 void Cancel()
	 {
		 finish();
	 }
	 /**
	  * Hides the keyboard first so it does not stay on screen after finish, then returns the text
	  * as "result".
	  */
	 void ImeClose()
	 {
		 InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
		 
	     Intent intent = new Intent();
		 intent.putExtra("result", inputEditText.getText().toString());
	     this.setResult(RESULT_OK, intent);		 
		 finish();
	 }
	 @Override 
	 protected void onCreate(Bundle savedInstanceState) { 
		 super.onCreate(savedInstanceState); 

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)            
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			// The EditText gets the display height minus 100 pixels, e.g. 620 of 720, which leaves
			// room for the OK button pinned to the bottom.
			int h=metrics.heightPixels;
			
			// This call has to come before setContentView, which is made below.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			RelativeLayout layout=new RelativeLayout(this);
			RelativeLayout.LayoutParams lp;
			lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			inputEditText= new EditText(this);
			inputEditText.setEms(10);
			 

		    RelativeLayout.LayoutParams editLayoutParams;  
		    editLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,h-100);
		    Button okButton = new Button(this);  
		    okButton.setText("确定");  
		    RelativeLayout.LayoutParams buttonLayoutParams;  
		    buttonLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		    buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		    layout.addView(okButton, buttonLayoutParams);
		    
			layout.addView(inputEditText,editLayoutParams);
			setContentView(layout,lp);
			inputEditText.setVisibility(View.VISIBLE);

			inputEditText.setOnEditorActionListener(editorListener);  
			inputEditText.setSingleLine(!s_bMultiLine); 
			inputEditText.setText(s_strText);
			
			inputEditText.setFocusable(true);  
			inputEditText.setFocusableInTouchMode(true);  
			inputEditText.requestFocus();
			
			  // 延迟弹出软键盘
			  Timer timer = new Timer();  
			  timer.schedule(new TimerTask() {  
			        @Override  
			        public void run() {  
			            InputMethodManager m = (InputMethodManager)
			            		inputEditText.getContext().getSystemService(  
			                            INPUT_METHOD_SERVICE);  
			            m.showSoftInput(inputEditText, 0);  
			            timer.cancel();
			        }  
			                  
			    },300);  		 
			  okButton.setOnClickListener(new View.OnClickListener() 
					{  
					        public void onClick(View v)   
					        {  
					        	InputView.this.ImeClose(); 
					        }  
					}); 
		    
 	 } 

	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	 // Back sets the same result as ImeClose and then lets super close the screen, so the typed
	 // text is returned either way.
	 if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键时也返回输入内容
	  InputMethodManager m = (InputMethodManager)getSystemService(  
			  INPUT_METHOD_SERVICE); 
	  m.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0); 
	                 Intent intent = new Intent();  
	                 intent.putExtra("result",inputEditText.getText().toString());  
	                 setResult(RESULT_OK, intent);  
	             } 
	  return super.onKeyDown(keyCode, event); 
	}  	 
	@Override    
	protected void onPause() {
		super.onPause();
		// Saving the text here lets onResume put it back after a pause.
		s_strText = inputEditText.getText().toString();
	}
	@Override    
	protected void onResume() {
		super.onResume();

		inputEditText.setSingleLine(!s_bMultiLine); 
		inputEditText.setText(s_strText);		
	}

}

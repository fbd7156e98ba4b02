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

	private EditText passwordInputEditText;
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
	 
	 static String  s_strText = new String("");
	 static boolean s_bMutilLine = false;
	 void HelloWorld()
	 {
		 finish();
	 }
	 void ImeClose()
	 {
		 InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(passwordInputEditText.getWindowToken(), 0);
		 
	     Intent intent = new Intent();
		 intent.putExtra("result", passwordInputEditText.getText().toString());
	     this.setResult(RESULT_OK, intent);		 
		 finish();
	 }
	 @Override 
	 protected void onCreate(Bundle savedInstanceState) { 
		 super.onCreate(savedInstanceState); 

			if (android.os.Build.VERSION.SDK_INT >= 9)            
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			int w=metrics.heightPixels;
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			RelativeLayout layout=new RelativeLayout(this);
			RelativeLayout.LayoutParams lp;
			lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			passwordInputEditText= new EditText(this);
			passwordInputEditText.setEms(10);
			 

		    RelativeLayout.LayoutParams layoutParams2;  
		    layoutParams2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,w-100);
		    Button mContextSettingBtn = new Button(this);  
		    mContextSettingBtn.setText("确定");  
		    RelativeLayout.LayoutParams layoutParams;  
		    layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
		    layout.addView(mContextSettingBtn, layoutParams);
		    
			layout.addView(passwordInputEditText,layoutParams2);
			setContentView(layout,lp);
			passwordInputEditText.setVisibility(View.VISIBLE);

			passwordInputEditText.setOnEditorActionListener(editorListener);  
			passwordInputEditText.setSingleLine(!s_bMutilLine); 
			passwordInputEditText.setText(s_strText);
			
			passwordInputEditText.setFocusable(true);  
			passwordInputEditText.setFocusableInTouchMode(true);  
			passwordInputEditText.requestFocus();
			
			  // 延迟弹出软键盘
			  Timer timer = new Timer();  
			  timer.schedule(new TimerTask() {  
			        @Override  
			        public void run() {  
			            InputMethodManager m = (InputMethodManager)
			            		passwordInputEditText.getContext().getSystemService(  
			                            INPUT_METHOD_SERVICE);  
			            m.showSoftInput(passwordInputEditText, 0);  
			            timer.cancel();
			        }  
			                  
			    },300);  		 
			  mContextSettingBtn.setOnClickListener(new View.OnClickListener() 
					{  
					        public void onClick(View v)   
					        {  
					        	InputView.this.ImeClose(); 
					        }  
					}); 
		    
 	 } 

	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	 if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键时也返回输入内容
	  InputMethodManager m = (InputMethodManager)getSystemService(  
			  INPUT_METHOD_SERVICE); 
	  m.hideSoftInputFromWindow(passwordInputEditText.getWindowToken(), 0); 
	                 Intent intent = new Intent();  
	                 intent.putExtra("result",passwordInputEditText.getText().toString());  
	                 setResult(RESULT_OK, intent);  
	             } 
	  return super.onKeyDown(keyCode, event); 
	}  	 
	@Override    
	protected void onPause() {
		super.onPause();
		s_strText = passwordInputEditText.getText().toString();
	}
	@Override    
	protected void onResume() {
		super.onResume();

		passwordInputEditText.setSingleLine(!s_bMutilLine); 
		passwordInputEditText.setText(s_strText);		
	}

}

/*
 * Shows a half-transparent progress screen while an update file downloads, then finishes. onCreate
 * builds the layout and calls Down with the intent's "url" extra. Down runs on a new thread and
 * uses HttpTool to fetch and save the file. The handler turns message 1 into progress updates and
 * message 2 into finish.
 */
package cn.Draremex.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class ProgressAppDown extends Activity {
	/**
	 * Download size in KB. The download thread writes it and the handler reads it as the bar's
	 * maximum.
	 */
	private static int fileLength = 0;
	private ProgressBar progressLoaded; 
	/**
	 * Created with the activity, so messages sent from the download thread are handled on the UI
	 * thread, where the bar can be updated.
	 */
	private Handler handler = new Handler() {  
		@Override  
		public void handleMessage(Message msg) {  
			switch (msg.what) {  
			case 1:  
				progressLoaded.setMax(fileLength);
				progressLoaded.setProgress(msg.arg1);
				
				break;  
			   case 2:
			    finish();  
			    break;  
			   default: 
			    break;  
			}  
			super.handleMessage(msg); 

		}  
	};

	public void Down(final String url)
	{
		new Thread(new Runnable() {	
			
			public void run()
				{	
					HttpEntity entry=HttpTool.getHttpEntry( url);
					
					if (entry!=null) {
						try {
								InputStream is = entry.getContent();		
								// The cast applies before the division, e.g. 2,097,152 bytes gives
								// 2048. An unknown length of -1 gives 0.
								fileLength=(int) entry.getContentLength()/1024;
								Log.i("life","fileLength"+fileLength);

								HttpTool.save(is, HttpTool.getSDPath() + "/"+ "zjs.apk",handler,ProgressAppDown.this);

						} catch (IOException e) {
							e.printStackTrace();
							// A failure or a null entity sends message 2, so the screen closes
							// instead of waiting.
							handler.sendEmptyMessage(2);
						}
						catch ( IllegalStateException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(2);
						}
					}
					else handler.sendEmptyMessage(2);

			}
		}).start();
	}
	
	@Override    
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		Window win = this.getWindow(); 
		WindowManager.LayoutParams l=win.getAttributes();
		// This assignment replaces all existing window flags with keep-screen-on, and alpha 0.5
		// makes the window half transparent.
		l.flags=WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		l.alpha=0.5f;

		win.setAttributes(l);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout layout=new RelativeLayout(this);
		RelativeLayout.LayoutParams root_layout=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		
		           
		
		TextView tip = new TextView(this);
		tip.setText("游戏更新中，请勿关闭游戏。");  
		tip.setTextSize(20);
		tip.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layoutParamsText=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);		

		// Places the tip above the view with id 1000, which is the progress bar given that id
		// below.
		layoutParamsText.addRule(RelativeLayout.ABOVE,1000);
		layoutParamsText.addRule(RelativeLayout.ALIGN_TOP,20);
		layoutParamsText.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

		layout.addView(tip, layoutParamsText);


		

		progressLoaded = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);	
		progressLoaded.setId(1000);

		RelativeLayout.LayoutParams layoutParams;  
	    layoutParams=new RelativeLayout.LayoutParams(400,40);		
	    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		layout.addView(progressLoaded, layoutParams);
		setContentView(layout,root_layout);
		
		// A missing "url" extra makes getHttpEntry return null, so the screen closes at once.
		Down(getIntent().getStringExtra("url"));

	}



}

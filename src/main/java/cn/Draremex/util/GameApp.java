/*
 * Hosts the game's native view and bridges Java and the native side. onCreate stores the activity
 * in the static s_This and creates mView. The static helpers read device, network and path details
 * through s_This, so they work only after onCreate has run. Calls bound for native code are
 * wrapped in runnables and handed to mView.queueEvent instead of being called directly. Text input
 * is a round trip: ShowIme stores the text and mode, the static handler launches InputView for a
 * result, and onActivityResult passes the typed text to SendImeText.
 */
package cn.Draremex.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;

public class GameApp extends Activity {
	/**
	 * onActivityResult uses this request code to recognise the text coming back from InputView.
	 */
	public static final int IME_REQUEST_CODE = 22015;  
	
	GL2JNIView  mView;
	private static KeyguardManager mKeyguardManager;
	private static NotificationManager mManager;
	private static Notification noti=null;
	/**
	 * Set in onCreate and read by every static helper and by the handler; it is null until
	 * onCreate runs.
	 */
	private static GameApp   s_This;
	
	private static String TAG = "GameApp";
	public static String lua_func_name = "";
	
	public static void Down(String url)
	{

		// ProgressAppDown reads the "url" extra in its onCreate to start the download.
		Intent intent = new Intent(s_This, ProgressAppDown.class);
		intent.putExtra("url", url);
		s_This.startActivity(intent);
	}
	public static String GetDeviceID()
	{
		// Each of these getters builds a new ADPhoneInfo from the activity just to read one field,
		// so every call queries the telephony service and the display again.
		ADPhoneInfo adi=new ADPhoneInfo(s_This);
        return adi.PHONE_ID;
		
	}
	public static String GetOSVersion()
	{
		ADPhoneInfo adi=new ADPhoneInfo(s_This);
        return adi.PHONE_OS_VERSION;		
	}
	public static String GetPackageName()
	{
		return s_This.getPackageName();
	}
	public static String GetDeviceModel()
	{
		ADPhoneInfo adi=new ADPhoneInfo(s_This);
        return adi.PHONE_OS_MODEL;
	}
	public static String GetApkPath()
	{
		return s_This.getPackageResourcePath();
	}
	public static String GetFilesDir()
	{
		return s_This.getFilesDir().toString();
	}
	/**
	 * Returns 1 for a mobile connection and 3 for Wi-Fi. It returns 0 when there is no active
	 * network or when the active network is of any other type.
	 */
	public static int GetNetConnectType() {
		
		int connectType=0;
		ConnectivityManager conn=(ConnectivityManager)s_This.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo info=conn.getActiveNetworkInfo();
		if(info!=null)
			{
				if(info.getType()==ConnectivityManager.TYPE_MOBILE)
					{
						connectType=1;
					}
				else if(info.getType()==ConnectivityManager.TYPE_WIFI)
					{
						connectType=3;
					}
			}
		return connectType;
	}
	public static void OpenUrl(String url)
	{
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// The built-in browser component is tried first. If it is not installed, the component is
		// cleared so the system can pick any activity that views the URI.
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		try {
			s_This.startActivity(it);
		} catch (ActivityNotFoundException e) {
			it.setComponent(null);
			s_This.startActivity(it);
		}
	}

  /**
   * Static handler shared by the whole class. Messages 1 and 2 both post notification 0 from noti,
   * 3 cancels notification 0, and 4 opens InputView.
   */
  private static Handler handler = new Handler() {  
  @Override  
  public void handleMessage(Message msg) {  
              switch (msg.what) {  
              case 1:  
            	  mManager.notify(0, noti);
                  break;  
              case 2:
            	  mManager.notify(0, noti);
                  break;
              case 3:
            	  mManager.cancel(0);
            	  break;
              case 4:  
                  // 打开输入界面
                  Intent intent=new Intent();
            	  intent.setClass(s_This, InputView.class);
            	  // Copies the values ShowIme stored into InputView's statics before the launch,
            	  // since InputView reads them in onCreate and onResume.
            	  InputView.s_bMultiLine=bMultiLine;
            	  InputView.s_strText= strText;
            	  s_This.startActivityForResult(intent, IME_REQUEST_CODE);
                  break;  
              }  
              super.handleMessage(msg); 
          }  
  };
  public void JNICall(final String func, final String argt )
  {
	  // Queued on mView's event queue. Every Send method below follows the same pattern, with
	  // final parameters so the runnable can capture them.
	  mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.JNICall(func,argt);
          } });   
  }
  public void createShortCut( Class<?> activityClass, int nameId, int iconResId){  
	    
	  
	            SharedPreferences preferences = getSharedPreferences("data",MODE_WORLD_READABLE); 
	            SharedPreferences.Editor editor = preferences.edit(); 
               
	            // The "CreateICON" flag defaults to true, so only the first call on a fresh
	            // preference store sends the install broadcast.
	            boolean createIcon = preferences.getBoolean("CreateICON", true); 
	            
	            if(createIcon){    
	                   
	                // The flag is cleared and committed before the broadcast, so later calls skip
	                // this block even if the launcher ignores the request.
	                editor.putBoolean("CreateICON", false);    
	                editor.commit();
	                
	                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	                // Asks the launcher not to add a second shortcut with the same name.
	                shortcut.putExtra("duplicate", false);
	                // 快捷方式的标题
	                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(nameId));
	                // 快捷方式的图标
	                Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
	                		getApplicationContext(), iconResId);
	                
	                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,iconRes);

	                //点击快捷方式的操作
	                Intent shortcutIntent = new Intent(getApplicationContext(), activityClass);     
	                // The shortcut opens activityClass as a launcher entry in a new task.
	                shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	                shortcutIntent.setAction(Intent.ACTION_MAIN);     
	                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);     
	                
	                //发送广播。OK     
	                sendBroadcast(shortcut); 
	            }
	        }	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

	int id = event.getKeyCode();
	// Menu and Back go straight to mView, and its return value decides whether the key is
	// consumed. Every other key takes the default path.
	switch (id) {
	case KeyEvent.KEYCODE_MENU:
		
		return mView.dispatchKeyEvent(event);

	case KeyEvent.KEYCODE_BACK:
	return mView.dispatchKeyEvent(event);
	}

	return super.dispatchKeyEvent(event);
	}  

	
	@Override    
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		Log.i(TAG,"onCreate");

		// Sensor landscape is requested only on API level 9 and up; older versions skip the call.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)            
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);    

		// Must be set before any static helper or handler message runs.
		s_This =this;
		
		mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mKeyguardManager =  (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// The view is built on the application context, not on the activity.
		mView = new GL2JNIView(getApplication()); 
		setContentView(mView); 
		mView.setFocusable(true);
		                    
	}
	@Override    
	public void onWindowFocusChanged(boolean hasFocus)    
	{
		PowerManager manager = (PowerManager)getSystemService(POWER_SERVICE);
		boolean screenOn = manager.isScreenOn();
		Log.i(TAG,"isScreenOn:"+screenOn+", hasFocus:"+hasFocus);
		// Rendering runs only while the screen is on and the window has focus, and losing either
		// one stops it.
		if(screenOn && hasFocus){
			mView.Start();
		}
		else{
			mView.Stop();
		}
	}  
    @Override    
    protected void onPause() {
        super.onPause();
        Log.i(TAG,"onPause");
    }


    @Override    
    protected void onResume() {
        super.onResume();
        Log.i(TAG,"onResume");
    }

    @Override    
    protected void onStart() {
        super.onStart();
        Log.i(TAG,"onStart");
        // Start and Stop are also called from onWindowFocusChanged, so mView can receive several
        // of each in a row.
        mView.Start();
    }

    @Override    
    protected void onStop() {
        super.onStop();
        Log.i(TAG,"onStop");
        mView.Stop();
    }

    
    
    @Override    
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"onDestroy");
    }	
	/**
	 * Hold ShowIme's arguments until the handler copies them into InputView.
	 */
	private static String strText="";
	private static boolean bMultiLine=true;
	public static void ShowIme(String str, boolean bIsMultiLine) {
		strText=str;
		bMultiLine=bIsMultiLine;
		
		// The activity is not started here. Message 4 defers the launch to handleMessage.
		Message message = Message.obtain();
		message.what = 4;
		handler.sendMessage(message);
	}
	

    @Override    
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

    	  switch(requestCode) {
    	  case IME_REQUEST_CODE:
	          // InputView puts the text under "result" when it ends through ImeClose or the Back
	          // key, so data is expected to be non-null here.
	          SendImeText(data.getExtras().getString("result"));
	      break;
	      default:
	              //自定义事件么，要注意
	              break;
    	  }    	 
    }    

	
	/**
	 * SendLoginState passes its arguments to NativeLib.CommonSendLoginState. Each
	 * Send...LoginState method below passes its own arguments unchanged to the NativeLib method of
	 * the same name, and they differ only in their parameter lists.
	 */
	public void SendLoginState(final String luaFun,final String usid,final String token,final long QD)
	{
		
		
		
		mView.queueEvent(new Runnable(){ 
          public void run() {
        	// Logs the id of the thread that runs the runnable, which shows where queued events
        	// execute.
        	Log.i("java","SendLoginState thread:"+Thread.currentThread().getId());
              NativeLib.CommonSendLoginState(luaFun,usid,token,QD); 

          } }); 
		
	}
	public void SendWXLoginState(final String luaFun,final String uid,final String s,final int QD)
	{
		
		
		
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.SendWXLoginState(luaFun,uid,s,QD); 
          } }); 
		
	}
	public void SendDWLoginState(final String luaFun,final String uid,final int sessionid,final int QD)
	{
		
		
		
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.SendDWLoginState(luaFun,uid,sessionid,QD); 
          } });
		
		
	}
	
	
	public void SendUCLoginState(final String luaFun,final String uid,final int sessionid)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.SendUCLoginState(luaFun,uid,sessionid); 
          } });		
		
		
	}
	public void SendJYLoginState(final String luaFun,final String uid,final String sessionid,final long QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.SendJYLoginState(luaFun,uid,sessionid,QD); 
          } });		
		
		
	}
	
	
	public void SendKSLoginState(final String luaFun,final String uid,final String s,final long QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.SendKSLoginState(luaFun,uid,s,QD); 
          } });		
		
		
	}
	public void SendDLLoginState(final String luaFun,final String uid,final String s,final int QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.SendDLLoginState(luaFun,uid,s,QD); 
          } });		
		
		
	}
	public void SendCCLoginState(final String luaFun,final String s,final int QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.SendCCLoginState(luaFun,s,QD); 
          } });		
		
		
	}
	public void SendXMLoginState(final String luaFun,final String uid,final String s,final long QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.SendXMLoginState(luaFun,uid,s,QD); 
          } });		
		
		
	}

	public void SendDJLoginState(final String luaFun,final String uid,final String s,final long QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.SendDJLoginState(luaFun,uid,s,QD); 
          } });		
		
		
	}

	public void Send360LoginState(final String luaFun,final String uid,final long QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.Send360LoginState(luaFun,uid,QD); 
          } });		
		
		
	}
	public void Send91LoginState(final String luaFun,final String uid,final String s,final int QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.Send91LoginState(luaFun,uid,s,QD); 
          } });		
		
		
	}
	public void SendBDDKLoginState(final String luaFun,final String uid,final String s,final int QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.SendBDDKLoginState(luaFun,uid,s,QD); 
          } });		
		
		
	}
	public void SendSMLoginState(final String luaFun,final String s,final long QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.SendSMLoginState(luaFun,s,QD); 
          } });		
		
		
	}	

	public void Send5GWanLoginState(final String luaFun,final String uid,final String s,final long QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.Send5GWanLoginState(luaFun,uid,s,QD); 
          } });		
		
		
	}	
	public void Send51LoginState(final String luaFun,final String uid,final long QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.Send51LoginState(luaFun,uid,QD); 
          } });		
		
		
	}	
	public void Send49AppLoginState(final String luaFun,final String s1,final String s2,final long QD)
	{
	    														
		mView.queueEvent(new Runnable(){ 
          public void run() { 
              NativeLib.Send49AppLoginState(luaFun,s1,s2,QD); 
          } });		
		
		
	}
	
	/**
	 * Receives the text InputView returned and queues it for NativeLib.SendImeText.
	 */
	public void SendImeText(final String str) { 
		Log.i("nimei", str);  
														mView.queueEvent(new Runnable(){ 
                                                                 public void run() { 
                                                                     NativeLib.SendImeText(str); 
                                                                 } });      
	}  
	/**
	 * The two payment-state methods use the same queueing pattern and pass luaFun and the state
	 * string l.
	 */
	public void SendAlixPayState(final String luaFun,final String l) { 
		mView.queueEvent(new Runnable(){ 
        	public void run() { 
        		NativeLib.SendAlixPayState(luaFun, l); 
    	} });  
	}  
	public void SendTenpayState(final String luaFun,final String l) { 
		mView.queueEvent(new Runnable(){ 
			public void run() { 
				NativeLib.SendTenpayState(luaFun, l); 
			} });  
	}  
}

/*
 * Collects device facts: a device identifier, a cleaned OS version string, a cleaned model name
 * and the screen size in pixels. The two constructors do the same work from an Activity or from a
 * Service and differ only in how they read the screen size. Results sit in public fields that
 * callers read right after construction.
 */
package cn.Draremex.util;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

   public class ADPhoneInfo {
        
        /**
         * Fixed platform code that neither constructor changes.
         */
        public int     PHONE_OS_TYPE         = 2;              // 操作系统平台
        public String  PHONE_OS_VERSION      = null;           // android操作系统版本  使用系统提供  Build.VERSION.RELEASE 
	    public String  PHONE_OS_MODEL        = null;           // 操作系统硬件信息    使用系统提供  Build.MODEL ;
	    public String  PHONE_ID              = null;           // 设备识别码
	    public int     PHONE_SCREEN_WIDTH    = 320;            // 屏幕宽度
	    public int     PHONE_SCREEN_HEIGHT   = 480;            // 屏幕高度
	    
	    public ADPhoneInfo(Activity act)
	    {	 
		    //获得设备识别码
		    TelephonyManager phoneMgr=(TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE); 
		    PHONE_ID=phoneMgr.getDeviceId();
		    // getDeviceId can return null, so a fixed placeholder string keeps PHONE_ID non-null
		    // for callers.
		    if(PHONE_ID==null)PHONE_ID="111145678954321";//无法获得硬件标识
		   
		    PHONE_OS_VERSION=Build.VERSION.RELEASE;//系统版本号
        	PHONE_OS_MODEL=Build.MODEL;
        	
        	//MI 2 S  -> MI_2_S
        	PHONE_OS_MODEL=PHONE_OS_MODEL.replace(" ", "_");  //过滤掉型号中的空格
        	// '?' and '&' are replaced the same way as spaces, e.g. "A&B?" becomes "A_B_".
        	PHONE_OS_MODEL=PHONE_OS_MODEL.replace("?", "_");
        	PHONE_OS_MODEL=PHONE_OS_MODEL.replace("&", "_");


        	//过滤掉版本中的字母,那些什么测试版,alpha版,RC版.只保留小数点和数字
        	Pattern  p = Pattern.compile("[^.|^0-9]+");        	
            Matcher  m = p.matcher(PHONE_OS_VERSION);        
            PHONE_OS_VERSION=m.replaceAll("_");

	        
	        PHONE_SCREEN_WIDTH =act.getWindowManager().getDefaultDisplay().getWidth();
	        PHONE_SCREEN_HEIGHT=act.getWindowManager().getDefaultDisplay().getHeight();	        	        
	        
	        // Only the width is capped at 640 pixels and the height is kept as read, e.g. 1280x720
	        // is stored as 640x720.
	        if(PHONE_SCREEN_WIDTH > 640)
	        	PHONE_SCREEN_WIDTH = 640;
	        
		
	    }
	    public ADPhoneInfo(Service service)
	    {	 
		    //获得设备识别码
		    TelephonyManager phoneMgr=(TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE); 
		    PHONE_ID=phoneMgr.getDeviceId();
		    if(PHONE_ID==null)PHONE_ID="111145678954321";//无法获得硬件标识
		   
		    PHONE_OS_VERSION=Build.VERSION.RELEASE;//系统版本号
        	PHONE_OS_MODEL=Build.MODEL;
        	
        	//MI 2 S  -> MI_2_S
        	PHONE_OS_MODEL=PHONE_OS_MODEL.replace(" ", "_");  //过滤掉型号中的空格
        	PHONE_OS_MODEL=PHONE_OS_MODEL.replace("?", "_");
        	PHONE_OS_MODEL=PHONE_OS_MODEL.replace("&", "_");


        	//过滤掉版本中的字母,那些什么测试版,alpha版,RC版.只保留小数点和数字
        	Pattern  p = Pattern.compile("[^.|^0-9]+");        	
            Matcher  m = p.matcher(PHONE_OS_VERSION);        
            PHONE_OS_VERSION=m.replaceAll("_");

            // A Service has no window of its own, so the screen size comes from the application's
            // DisplayMetrics instead of the default display.
            DisplayMetrics dm = service.getApplicationContext().getResources().getDisplayMetrics();
     	   
            PHONE_SCREEN_WIDTH  = dm.widthPixels;
            PHONE_SCREEN_HEIGHT = dm.heightPixels;
	        
	        if(PHONE_SCREEN_WIDTH > 640)
	        	PHONE_SCREEN_WIDTH = 640;
	        
		
	    }

	   
   }

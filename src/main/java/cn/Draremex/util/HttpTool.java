/*
 * Network and file helpers for the update download. getHttpEntry fetches a URL's body, getSDPath
 * picks a folder to write to, and save copies a stream to a file. The overload that takes a
 * Handler also reports progress and, once the copy ends, asks the system to open the file as an
 * APK.
 */
package cn.Draremex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpTool {
	public static HttpEntity getHttpEntry(String urlstr)
	{
		// Sends a POST with no body and returns the entity only for status 200. A null URL, any
		// other status or a thrown exception gives null, and the exception is printed.
		HttpEntity entry=null;
		HttpClient client = new DefaultHttpClient();
		if  (urlstr!=null) {
			try {
					HttpPost post = new HttpPost(urlstr); 
					HttpResponse httpresp;
					httpresp = client.execute(post);
					if (httpresp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {						
						entry=httpresp.getEntity();				
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}		
		return entry;
	}
	public static String getSDPath(){ 
		File sdDir = null;
		// Uses external storage when it is mounted and the data directory otherwise.
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if   (sdCardExist){
			sdDir=android.os.Environment.getExternalStorageDirectory();
		}
		else
		{
			sdDir=android.os.Environment.getDataDirectory();
			
		}
		return sdDir.toString(); 
	   } 
	public static void save(InputStream input, String strFileName) throws IOException
	{
		// A null input or file name returns at once without closing anything. Otherwise both
		// streams are closed in finally, even when a write fails.
		if(input==null || strFileName==null) 	return;
		FileOutputStream fos = new FileOutputStream(strFileName);
		try {
			byte[] buffer = new byte[1024];
			int size = 0;
			while ((size = input.read(buffer)) != -1){
				fos.write(buffer, 0, size);
			}
		} finally {
			fos.close();
			input.close();
		}
	}
	public static void save(InputStream input, String strFileName,Handler mHandler,Context mContext) throws IOException
	{
		if(input==null || strFileName==null) 	return;
		FileOutputStream fos = new FileOutputStream(strFileName);
		try {
			byte[] buffer = new byte[1024];
			int size = 0;
			int count = 0;
			while ((size = input.read(buffer)) != -1){
				fos.write(buffer, 0, size);
				// count is the number of reads, not bytes. With full 1024-byte reads, message 1
				// goes out every 100 reads, about every 100 KB, carrying count as arg1.
				count++;
				if (count % 100 == 0) {
					if (mHandler!=null) {
						Log.i("life",String.valueOf(count));
						Message msg = mHandler.obtainMessage();
						msg.what=1;
						msg.arg1=count;
						mHandler.sendMessage(msg);
					}
				}
			}
			File f=new File(strFileName); 
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			// After the copy, the file is handed to the package-archive viewer, and then message 2
			// tells the handler the work is done.
			intent.setDataAndType(Uri.fromFile(f),"application/vnd.android.package-archive");//MIME
			mContext.startActivity(intent);
			Message msg = mHandler.obtainMessage();
			msg.what=2;
			mHandler.sendMessage(msg);
		} finally {
			fos.close();
			input.close();
		}
	}
	
}

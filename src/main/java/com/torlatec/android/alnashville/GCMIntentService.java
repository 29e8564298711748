package com.torlatec.android.alnashville;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.MainActivity;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	public static String deviceId;
	private String regDevice=System.getProperty("regDevice", "http://www.appadmin.example/services/index.php?");
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
		//this registers the GCMintent Service with gcm framework
	}

	public GCMIntentService(String senderId) {
		super(senderId);
		//this registers the GCMintent Service with gcm framework
	}


	@Override
	protected void onError(Context context, String error) {
		 if (error != null) {
	            Toast.makeText(getBaseContext(), error, Toast.LENGTH_SHORT).show();
	        }
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		//get the message from intent and this message will come
		//from server
		
		String message=intent.getStringExtra("message");
		createNotification(context, message);
		

	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		
		// deviceId is copied from AppStorage.mUdId on every registration, so the static field
		// stays null until the first registration callback.
		deviceId=AppStorage.mUdId;
		AppStorage.deviceToken=registrationId;
		AppStorage.setDeviceToken();
		//send this registration id to the php server and this device id later on be used 
		//for sending the message to perticuler devices
		try {
			// Any exception from the server call is caught and only printed, so a failed upload
			// still leaves the new token stored locally.
			sendRegistrationIdToServer(deviceId,registrationId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		
	}
	
	public  void sendRegistrationIdToServer(String deviceId,String registrationId){
		
		// Neither the device id nor the token is URL-encoded, so both are appended to the query
		// string exactly as given.
		String request=regDevice+"Method_Name=SetDeviceToken"+"&Assoc_Id=1&Ud_Id="+deviceId+"&Device_Token="+registrationId+"&Device_Type=1";
		AppStorage.readWebService(request);
		
	}
	
	public void createNotification(Context context,String message)
	{
		NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification=new Notification(R.drawable.icon,getResources().getString(R.string.app_name)+" - "+message,System.currentTimeMillis());
		
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |=Notification.FLAG_AUTO_CANCEL;
		
		Intent intent=new Intent(context,MainActivity.class);
		intent.putExtra("message", message);
		// Request code 0 means later messages reuse the first pending intent; FLAG_UPDATE_CURRENT
		// replaces its "message" extra with the new one.
		PendingIntent pintent=PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, getResources().getString(R.string.app_name),""+message, pintent);
		// Id 0 is always used, so each new message replaces the previous notification instead of
		// adding one.
		notificationManager.notify(0, notification);
	}

}

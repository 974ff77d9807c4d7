/*
 * Map screen that shows station markers, follows the user's location and runs a countdown for a
 * borrowed bicycle. onCreate starts the map manager kept on the application object and loads
 * stations from a raw XML resource through XmlParse into the OverItemT overlay. It also sets up
 * the notification, location tracking and alarm settings. The bicycle menu item toggles borrowcar
 * and starts a bicyclecounttime, whose ticks update a time view on the map and post reminders at
 * 15, 10 and 5 minutes as the preference switches allow. Most fields are static, so they live as
 * long as the class is loaded, not just one activity instance.
 */
package com.obredex.bicycle;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class mainActivity extends MapActivity {
	
	private Context mContext;
	
	// 每个菜单的Id
	static final int MENU_LOCATION = Menu.FIRST;
	static final int MENU_BICYCLE = Menu.FIRST + 1;
	static final int MENU_SETTING = Menu.FIRST + 2;
	static final int MENU_ABOUT = Menu.FIRST + 3;
	static final int MENU_UPDATE = Menu.FIRST + 4;
	static final int MENU_QUIT = Menu.FIRST + 5;
	
	/**
	 * Seconds in a minute, used for the reminder thresholds and for the length of the countdown.
	 */
	static final int TIME_MINUTE = 60;
	
	/**
	 * Reminder states in order; onTick only moves one step forward at a time, and the bicycle menu
	 * resets to TIME_ALERT_NONE.
	 */
	static final int TIME_ALERT_NONE = 0;
	static final int TIME_ALERT_15MIN = 1;
	static final int TIME_ALERT_10MIN = 2;
	static final int TIME_ALERT_5MIN = 3;
		
	static MapView mMapView = null;
	private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	static TextView timeview = null;
	static map app = null;
	
	static GeoPoint currentpoint =null;
	static boolean first_entry = true;
	static View mPopView = null;
	
	static OverItemT overitem=null;
	/**
	 * 1 while a countdown is running, 0 otherwise; set by the bicycle and quit items, and reset
	 * when the timer finishes.
	 */
	static int borrowcar = 0;
	
	/**
	 * Added to every station's lat and lng in startParse_station before conversion to a GeoPoint.
	 */
	static double latadd = 0.005983;
	/**
	 * Added to every station's lng in the same way latadd is added to lat.
	 */
	static double lng_add = 0.00645;
	static MapView mapView = null;

	static int time_alert_status=TIME_ALERT_NONE;

	/**
	 * Filled in initgetpreference and onActivityResult; onTick unboxes them, so they must be set
	 * before a countdown runs.
	 */
	static Boolean bicycle_alarmSwitch = null;
	/**
	 * Number of 30-minute units in the borrowing period, kept as the string preference; 3 gives 90
	 * minutes.
	 */
	static String preference_times="3";
	static Boolean alarm15minSwitch = null;
	static Boolean alarm10minSwitch = null;
	static Boolean alarm5minSwitch = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("MapViewDemo", "onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		               WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		setContentView(R.layout.mapviewdemo);
		
		app = (map)this.getApplication();
		// The manager lives on the application object, so it is built and initialised once and
		// reused by later instances, but it is started on every onCreate.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey,new map.MyGeneralListener());
	    }
		 app.mBMapMan.start();
	     super.initMapActivity(app.mBMapMan);
	         
		mapView =  (MapView) findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(true);  
		mapView.setDrawOverlayWhenZooming(true);
		
		MapController mMapController = mapView.getController();
		  // Coordinates are in millionths of a degree, the same scale used for locations and
		  // stations below.
		  GeoPoint point = new GeoPoint(31320171,120637093);
					
		   mMapController.setCenter(point); 
		   mMapController.setZoom(15);
	
		
		Drawable marker= getResources().getDrawable(R.drawable.marker);  
		
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());  
		
		overitem = new OverItemT(marker,this); 
	
		// All stations must be added, and addStations_end called, before the overlay is attached to
		// the map.
		startParse_station();
		
		mapView.getOverlays().add(overitem);

		// One notification object is created here and reused; displaytimeoutalert only updates its
		// text before each post.
		mNotification = new Notification(R.drawable.ic_launcher,
				"苏州公共自行车还车提醒", System.currentTimeMillis());
		mNotification.defaults = Notification.DEFAULT_SOUND;
		
		mNotificationManager  = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Read by displaytimeoutalert to build the intent and the notification text.
		mContext = mainActivity.this;
		
		
		enableLocation();
		
		// The switches and period must be loaded here, before the bicycle menu can start a
		// countdown whose ticks read them.
		initgetpreference();
		 
	}
	
	// 菜单项的Id比对应的菜单常量大Menu.FIRST
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	 
	    // The order numbers give the display order; onOptionsItemSelected matches on the same
	    // offset ids.
	    menu.add(Menu.NONE, Menu.FIRST + MENU_LOCATION, 1, R.string.menu_loc).setIcon(
	        android.R.drawable.ic_menu_mylocation);
	    menu.add(Menu.NONE, Menu.FIRST + MENU_BICYCLE, 2, R.string.menu_bicy).setIcon(
		        android.R.drawable.ic_menu_crop);
	    menu.add(Menu.NONE, Menu.FIRST + MENU_SETTING, 3, R.string.menu_set).setIcon(
		        android.R.drawable.ic_menu_set_as);
	    menu.add(Menu.NONE, Menu.FIRST + MENU_ABOUT, 4, R.string.menu_about).setIcon(
		        android.R.drawable.ic_menu_info_details);
	    menu.add(Menu.NONE, Menu.FIRST + MENU_UPDATE, 5, R.string.menu_update).setIcon(
		        android.R.drawable.ic_menu_help);
	    menu.add(Menu.NONE, Menu.FIRST + MENU_QUIT, 6, R.string.menu_quit).setIcon(
		        android.R.drawable.ic_menu_delete);
	 
	    return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	private LocationListener mLocationListener = null;
	protected void enableLocation() {
		// Draws the user's position and compass heading; the listener below only moves the map and
		// records the point.
		MyLocationOverlay bicyclelocation = new MyLocationOverlay(mainActivity.this, mapView);
		
		 mLocationListener = new LocationListener() {
		     public void onLocationChanged(Location location) {
			   if (location != null) {
			    Log.v("map","lat="+location.getLatitude()+"lng="+location.getLongitude());
			    // Degrees are scaled by 1e6 and truncated to int, e.g. 31.5 becomes 31500000.
			    GeoPoint pt = new GeoPoint((int) (location.getLatitude() * 1e6),	(int) (location.getLongitude() * 1e6));
			    first_entry = true;
			    mapView.getController().animateTo(pt);
			    first_entry = false;
			    // Kept so the location menu item can return to the last known position.
			    currentpoint = pt;
		}
		 }
	   };
	   
		app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		
		
	  bicyclelocation.enableMyLocation();
	
	   bicyclelocation.enableCompass();
	   mapView.getOverlays().add(bicyclelocation);
	   
	   app.mBMapMan.start();
		}
	
	protected void point2currentpoint() {
		// Before the first location fix there is no point to move to, so the item does nothing.
		if (currentpoint != null) {
			mapView.getController().animateTo(currentpoint);
		}
	}
	
	protected void displayaboutalert(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name).setMessage("本程序由示例开发者开发\n联系作者:author@mail.example").setCancelable(true)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   dialog.cancel();
				       		}
				      });
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private static final int NOTIFICATION_ID = 1;
	protected void displaytimeoutalert(int minute){
		// 定义一个PendingIntent，当用户点击通知时，打开Main Activity
		Intent mIntent = new Intent(mContext, mainActivity.class);
		// 注意使用FLAG_ACTIVITY_NEW_TASK
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent mContentIntent = PendingIntent.getActivity(mContext, 0,
				mIntent, 0);

		mNotification.setLatestEventInfo(mContext, "借车剩余时间",
				"免费借车剩余时间："+minute+"分钟\r\n请注意还车时间!", mContentIntent); // 必需设置通知栏属性
	
		// The fixed id means a newer reminder replaces an older one, and onResume cancels it by
		// the same id.
		mNotificationManager.notify(NOTIFICATION_ID, mNotification); // 通知
	}
	
	private static final int REQ_SYSTEM_SETTINGS = 0;

	/**
	 * Opens the given activity without waiting for a result, unlike the settings item, whose
	 * result triggers a preference reload.
	 */
	private void startActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}
	
	
	 private static bicyclecounttime timer=null;
	  
	 /**
	  * Countdown for the borrowing period; onTick runs at the interval given by the bicycle menu,
	  * and onFinish runs once when time is up.
	  */
	 class bicyclecounttime extends CountDownTimer{  
	    		  
	        public bicyclecounttime(long millisInFuture, long countDownInterval) {  
		            super(millisInFuture, countDownInterval);  
		        }  
		  
		        @Override  
		        public void onTick(long millisUntilFinished) {  
		        	
		        	// Example: 5,399,400 ms remaining gives sec 5399, shown as 1:29:59.
		        	long sec = millisUntilFinished/1000;
		        	Log.v("map","millisUntilFinished"+millisUntilFinished);
		            String time = String.format("还车倒计时：%d:%02d:%02d"
				   ,sec/3600 ,
				    (sec%3600)/60,
		        	((sec%3600)%60));
		            mainActivity.timeview.setText(time);
		            
		           // Thresholds are strict and checked in order, so at most one reminder fires per
		           // tick, and each needs the previous state. The switches only decide whether the
		           // notification is shown; the state advances either way.
		           if((sec<(TIME_MINUTE*15))&&time_alert_status==TIME_ALERT_NONE){
		        	   if(bicycle_alarmSwitch&&alarm15minSwitch){
		        		   displaytimeoutalert(15);
		        	   }
		        	   time_alert_status=TIME_ALERT_15MIN;
		           }else if((sec<(TIME_MINUTE*10))&&time_alert_status==TIME_ALERT_15MIN){
		        	   if(bicycle_alarmSwitch&&alarm10minSwitch){
		        		   displaytimeoutalert(10);
		        	   }
		        	   time_alert_status=TIME_ALERT_10MIN;
		           }else if((sec<(TIME_MINUTE*5))&&time_alert_status==TIME_ALERT_10MIN){
		        	   if(bicycle_alarmSwitch&&alarm5minSwitch){
		        		   displaytimeoutalert(5);
		        	   }
		        	   time_alert_status=TIME_ALERT_5MIN;
		           }	   	        
		        }  
		  
		        @Override  
		        public void onFinish() {  
			        	// Only the borrowing flag is reset, so the next tap on the bicycle item
			        	// starts a new countdown.
			        	borrowcar = 0;
		        }  
		 }
			   
	   private void start_displaytime(){
		   // timeview is static, so onTick always writes to the view created by the latest call. The
		   // view of the previous call is taken off the map first.
		   mapView.removeView(timeview);
		   timeview = new TextView(this);
		   // This text matches the default period of 3 units; the first tick overwrites it.
		   timeview.setText("还车倒计时：1:30:00"); 
		   timeview.setTextColor(Color.BLACK);
		   timeview.setTextSize(28);
		   MapView.LayoutParams timeparams = new MapView.LayoutParams(
       		MapView.LayoutParams.FILL_PARENT,MapView.LayoutParams.WRAP_CONTENT,0,0,
     		   Gravity.TOP);
		   timeparams.mode=1;
		   mapView.addView(timeview, timeparams);		
	   }
	   
	   private void stop_displaytime(){
		   if(timeview!=null){
			   // The view is hidden, not removed; the next start_displaytime removes it from the
			   // map.
			   timeview.setVisibility(View.GONE);
		   }
	   }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + MENU_LOCATION: {
			point2currentpoint();
			return true;
		}
		case Menu.FIRST + MENU_BICYCLE: {
			if(borrowcar==0){
				 // Duration is units × 30 minutes in ms: the default 3 gives 3×1000×30×60 =
				 // 5,400,000 ms, ticking every 600 ms. A non-numeric preference throws
				 // NumberFormatException.
				 timer = new bicyclecounttime(Integer.parseInt(preference_times)*1000*30*TIME_MINUTE,
						 10*TIME_MINUTE);
				 // Reset so all three reminders can fire again in this borrowing period.
				 time_alert_status=TIME_ALERT_NONE;
				 timer.start();
				start_displaytime();
				borrowcar = 1;
			}else{
				if(timer != null){
					timer.cancel();
				}
				stop_displaytime();
				borrowcar = 0;
			}
			return true;
		}
		case Menu.FIRST + MENU_SETTING: {
			// The result arrives in onActivityResult, which rereads the preferences for
			// REQ_SYSTEM_SETTINGS.
			startActivityForResult(new Intent(this, setting.class),
					REQ_SYSTEM_SETTINGS);
	        return true;
		}
		case Menu.FIRST + MENU_ABOUT: {
			displayaboutalert();
		    return true;
		}
		case Menu.FIRST + MENU_UPDATE: {
			startActivity(settingActivity.class);
		    return true;
		}
		case Menu.FIRST + MENU_QUIT: {
			// Quitting ends any countdown so no reminders are posted after finish.
			if(timer != null){
				timer.cancel();
			}
			stop_displaytime();
			borrowcar = 0;
			finish();
		    return true;
		}
		}
		 
		// false tells the framework the item was not handled here.
		return false;
	}
	
	 /**
	  * Each station becomes a GeoPoint by adding the offsets and scaling by 1e6, e.g. lat 31.3
	  * becomes about (31.3 + 0.005983) × 1e6 = 31305983. The name is the marker title, and name
	  * plus address form the snippet.
	  */
	 protected void startParse_station(){
	 		List<station> liststation = parseXml();
	 		
	 		
	 		for(station tempStation : liststation){
	 			GeoPoint point =  new GeoPoint((int) ((tempStation.getStation_lat()+latadd)* 1E6),
			   			 (int) ((tempStation.getStation_lng()+lng_add) * 1E6));
			   		
	 					overitem.addStation(point,tempStation.getStation_name(),
			   				tempStation.getStation_name()+"\r 地址:"+
			   				tempStation.getStation_address());
	 			
	 		}
	 		overitem.addStations_end();		
	 }
	

		
 private List<station> parseXml(){
		  	  SAXParserFactory factory = SAXParserFactory.newInstance();
		  	  // Namespace awareness makes the parser fill localName, which XmlParse compares
		  	  // against tag names.
		  	  factory.setNamespaceAware(true);
			  List<station> mliststation = null;
			  try {
			   SAXParser parser = factory.newSAXParser();
			   XMLReader xmlReader = parser.getXMLReader();
			   mliststation=new ArrayList<station>();
			   XmlParse xmlparse=new XmlParse(mliststation);
			   xmlReader.setContentHandler(xmlparse);
			   try {
					// A parse error surfaces as SAXException and lands in the outer catch; in each
					// handled case the list keeps the stations completed before the error.
					xmlReader.parse(new InputSource(getResources().openRawResource(R.raw.bicycle)));
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}


			  } catch (SAXException e) {
			   e.printStackTrace();
			  } catch (ParserConfigurationException e) {
			   e.printStackTrace();
			  }

			  // Null only when the parser itself could not be created, since the list is made
			  // after it.
			  return mliststation;
		}

	 @SuppressWarnings("deprecation")
	@Override
	 protected boolean isRouteDisplayed() {
	        
	  return false;
	 }
	 
	 	
	  @Override
		  protected void onPause() {
		Log.d("MapViewDemo", "onPause");
		map app= (map)this.getApplication();
		// The map manager is stopped while the screen is hidden and started again in onResume.
		app.mBMapMan.stop();
		
		StatService.onPause(this); 
		
		super.onPause();
		   
		  }

		  @Override
		  protected void onResume() {
		Log.d("MapViewDemo", "onResume");
	    map app = (map)this.getApplication();
	        app.mBMapMan.start();
	        if(borrowcar == 1){
	        	// The countdown keeps running while the screen is hidden, so its view is rebuilt
	        	// here and shows the placeholder until the next tick.
	        	start_displaytime();
	        }
	    // A pending reminder is cleared once the user is back on this screen.
	    mNotificationManager.cancel(NOTIFICATION_ID);
	    StatService.onResume(this);   
	    super.onResume();
		  }

		  @Override
		  protected void onDestroy() {
			// The map manager outlives this activity, so the activity's location listener is removed.
			app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
			super.onDestroy();
		  }
		  
		  /**
		   * Each switch defaults to true, and the period to 3, when the user has never saved a
		   * value.
		   */
		  protected void initgetpreference(){
			  
			  String bicycle_alarmSwitchKey   = getResources().getString(R.string.preference_alarm);
			  String preference_timeKey = getResources().getString(R.string.preference_time);
			  String alarm15minkey		= getResources().getString(R.string.preference_15min);
			  String alarm10minkey		= getResources().getString(R.string.preference_10min);
			  String alarm5minkey 		= getResources().getString(R.string.preference_5min);
			  
			  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mainActivity.this);
			  bicycle_alarmSwitch =settings.getBoolean(bicycle_alarmSwitchKey, true);
			  preference_times  = settings.getString(preference_timeKey, "3");
			  alarm15minSwitch = settings.getBoolean(alarm15minkey, true);
			  alarm10minSwitch = settings.getBoolean(alarm10minkey, true);
			  alarm5minSwitch = settings.getBoolean(alarm5minkey, true);	
		  }
		  
		  @Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Same reads as initgetpreference, so new switch values take effect on the next
				// tick, while a new period applies only when the next countdown starts.
				if (requestCode == REQ_SYSTEM_SETTINGS) {
					  String bicycle_alarmSwitchKey   = getResources().getString(R.string.preference_alarm);
					  String preference_timeKey = getResources().getString(R.string.preference_time);
					  String alarm15minkey		= getResources().getString(R.string.preference_15min);
					  String alarm10minkey		= getResources().getString(R.string.preference_10min);
					  String alarm5minkey 		= getResources().getString(R.string.preference_5min);
					  
					  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mainActivity.this);
					  bicycle_alarmSwitch =settings.getBoolean(bicycle_alarmSwitchKey, true);
					  preference_times  = settings.getString(preference_timeKey, "3");
					  alarm15minSwitch = settings.getBoolean(alarm15minkey, true);
					  alarm10minSwitch = settings.getBoolean(alarm10minkey, true);
					  alarm5minSwitch = settings.getBoolean(alarm5minkey, true);	
				}
			}
		 
}

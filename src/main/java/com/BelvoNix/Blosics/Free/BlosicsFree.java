/*
 * Hosts the Cocos2d-x game view and connects the game to Android services. It stores itself in the
 * shared MyCrossplatform instance so other code can call its public methods to show dialogs, start
 * purchases, open links, send a recommendation email, and show or hide ads; results go back
 * through the MyCrossplatformCallback singleton. onCreate loads the layout and then sets up
 * billing, the PlayHaven content requests, Tapjoy and the GetJar context, and later calls rely on
 * those fields, so none may run before onCreate. The purchase observer is registered with
 * ResponseHandler in onCreate and onStart and unregistered in onStop, and the billing service is
 * unbound and stopped in onDestroy.
 */
package com.BelvoNix.Blosics.Free;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.BelvoNix.Blosics.Billing.BillingService;
import com.BelvoNix.Blosics.Billing.ResponseHandler;
import com.BelvoNix.Blosics.MyCrossplatform;
import com.BelvoNix.Blosics.MyCrossplatformCallback;
import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarManager;
import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.User;
import com.getjar.sdk.UserAuth;
import com.getjar.sdk.listener.EnsureUserAuthListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;
import com.tapjoy.TapjoyConnect;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Silences lint about newer-API calls such as setPreserveEGLContextOnPause, which onCreate guards
 * with a runtime version check.
 */
@SuppressLint("NewApi")
public class BlosicsFree extends Cocos2dxActivity {

	// GetJar
	private static final String GETJAR_APP_TOKEN = "YOUR_GETJAR_APP_TOKEN";
	private static final String GETJAR_ENCRYPTION_KEY = "YOUR_GETJAR_ENCRYPTION_KEY";
	
	private Cocos2dxGLSurfaceView mGLView = null;
	
	// billing
	private BillingService billingService = null;
	private MyPurchaseObserver purchaseObserver = null;
	
	private static final String TAG = "BlosicsFree";
	
	// admob
	private AdView adViewBanner = null;
	private MyAMListener adViewBannerListener = null;

	// playhaven
	private PHPublisherContentRequest phContentRequestIntersticial = null;
	private PHPublisherContentRequest phContentRequestMoreGames = null;
	private int intersticialAdsCounter = 0;
	/**
	 * Wall-clock milliseconds of the last accepted showMoreGames call; it starts at zero, so the
	 * first call always passes the one-second throttle.
	 */
	private long timeStampMoreGamesShown = 0;
	
	// tapjoy
	private MyTJNotifier myTJNotifier = null;

	// GetJar
	private GetJarContext gjContext = null;
	private GetJarPage gjPage = null;
	
	// kiip
	private static final String KIIP_TAG = "kiip_fragment_tag";
	
	static {
        // Loaded when the class is initialised, so the native game code is in memory before
        // onCreate or any other activity method runs.
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("box2d");
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String packageName = getApplication().getPackageName();
        super.setPackageName(packageName);

        setContentView(R.layout.game_demo);
        mGLView = findViewById(R.id.game_gl_surfaceview);

        // Links the GL view to the layout's text field view so the game view can use it for text
        // input.
        mGLView.setTextField(findViewById(R.id.textField));

        // setPreserveEGLContextOnPause exists only from Honeycomb on; on older versions this call
        // is skipped rather than failing.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB)
        	mGLView.setPreserveEGLContextOnPause(true);

        // Publishes this activity through the shared instance so code outside the activity can
        // reach its public methods.
        MyCrossplatform.getInstance().activity = this;
        
    	// billing
    	// Create the purchase observer.
        purchaseObserver = new MyPurchaseObserver(this, new Handler());
        
    	// Create the service that talks to Android Market.
        billingService = new BillingService();
        // The billing service needs a context before requestPurchase or restoreTransactions can be
        // called on it.
        billingService.setContext(this);
        
    	// Register the observer for billing responses.
        ResponseHandler.register(purchaseObserver);

		// playhaven
        PHConfig.token="YOUR_PLAYHAVEN_TOKEN";
		PHConfig.secret="YOUR_PLAYHAVEN_SECRET";
		
		// Preloading lets a later send() show the interstitial without waiting; MyPHDelegate
		// reports to the game when it is displayed.
		phContentRequestIntersticial = new PHPublisherContentRequest(this, "blosics_android_intersticial");
		phContentRequestIntersticial.setOnContentListener(new MyPHDelegate());
		phContentRequestIntersticial.preload();
        
		// No content listener is set here, so showing more games never triggers the
		// interstitial-shown callback.
		phContentRequestMoreGames = new PHPublisherContentRequest(this, "blosics_android_moregames");
		phContentRequestMoreGames.preload();
		
		// tapjoy
		TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		myTJNotifier = new MyTJNotifier();
		TapjoyConnect.getTapjoyConnectInstance().getFeaturedApp(myTJNotifier);

		// GetJar
		try
		{
			// If creation is interrupted, the exception is only printed and both gjContext and
			// gjPage stay null for the rest of the activity's life.
			gjContext = GetJarManager.createContext(GETJAR_APP_TOKEN, GETJAR_ENCRYPTION_KEY, this, new MyGJReceiver(new Handler()));
			gjPage = new GetJarPage(gjContext);
		} 
		catch (InterruptedException e1)
		{
			e1.printStackTrace();
		}
    }

    @Override
    protected void onPause() {
    	Log.i(TAG, "onPause");
        super.onPause();
            mGLView.onPause();
    }

    @Override
    protected void onResume() {
    	Log.i(TAG, "onResume");
        super.onResume();
            mGLView.onResume();
        
        // Tells the game side to restart its music each time the activity comes back to the
        // foreground.
        MyCrossplatformCallback.getInstance().resumeMusicCallback();
    }
    @Override
    protected void onStart() 
    {
    	Log.i(TAG, "onStart");
        super.onStart();
       	// Registers the observer on every start because onStop unregisters it, so billing
       	// responses reach it only while the activity is started.
       	ResponseHandler.register(purchaseObserver);
    }

    @Override
    protected void onStop() 
	{
    	Log.i(TAG, "onStop");
        super.onStop();
        ResponseHandler.unregister(purchaseObserver);
    }

	@Override
    protected void onDestroy() 
    {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        billingService.unbind();
        billingService.stopSelf();
        // Clears the game-side callback state held by the singleton as the activity goes away.
        MyCrossplatformCallback.getInstance().resetCocos2dxCallback();
    }

    public void showDialogRateIt(String title, String text, String yesString, String noString, String laterString)
    {
    	// Maps the three buttons to callback codes: yes sends 1, no sends 0, later sends 2.
    	Dialog dlg = new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton(yesString, 
        		new DialogInterface.OnClickListener() { 
        			public void onClick(
        				DialogInterface dialog, 
        				int whichButton) { 
        					MyCrossplatformCallback.getInstance().dialogRateItCallback(1);
	            } 
    		}
        ).setNegativeButton(noString, new DialogInterface.OnClickListener() { 
	        	public void onClick(DialogInterface dialog, int which) { 
	        		MyCrossplatformCallback.getInstance().dialogRateItCallback(0);
	            } 
        	}
        ).setNeutralButton(laterString, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
            	MyCrossplatformCallback.getInstance().dialogRateItCallback(2);
            } 
        }).create();
    	
    	dlg.show();        
    }

    public void showDialogExit(String title, String text, String yesString, String cancelString)
    {
    	Dialog dlg = new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton(yesString,
                new DialogInterface.OnClickListener() {
                    // finish() closes the activity and System.exit(0) then ends the whole process;
                    // the cancel button does nothing beyond the dialog closing.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	finish();
                        System.exit(0);
                    }
                }
        ).setNegativeButton(cancelString, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }
        ).create();

        dlg.show();
    }

    public void purchaseUnlockAllBalls(Boolean free)
    {
    	// free is unboxed here, so a null argument throws. The free path lists the item on the
    	// GetJar page at 100 and the result arrives in MyGJReceiver; the paid path requests an
    	// "inapp" purchase and the result arrives through MyPurchaseObserver.
    	if( free )
    	{
    		gjPage.setConsumableProduct(MyGJReceiver.PRODUCT_ID_UNLOCKALLBALLS, "Unlock all Balls", "unlocks all powerballs in the game", 100L);
    		gjPage.showPage();
    	}
    	else
    	{
    		billingService.requestPurchase(MyPurchaseObserver.PURCHASEID_UNLOCKALLBALLS, "inapp", null);
    	}
    }

    public void purchaseRemoveAds(Boolean free)
    {
    	// Same split as purchaseUnlockAllBalls, but for the remove-ads product id on each path.
    	if( free )
    	{
    		gjPage.setConsumableProduct(MyGJReceiver.PRODUCT_ID_REMOVEADS, "Remove Ads", "removes all ad banners", 100L);
    		gjPage.showPage();
    	}
    	else
    	{
    		billingService.requestPurchase(MyPurchaseObserver.PURCHASEID_REMOVEADS, "inapp", null);
    	}
    }
    
    public void restoreTransactions()
    {
    	billingService.restoreTransactions();  
    }

    public void openURL(final String url) 
    {
    	// If no installed app can handle the VIEW intent for this URI, startActivity throws
    	// ActivityNotFoundException.
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    	startActivity(browserIntent);
    }

    /**
     * Picks the localized strings asset from the two-letter language code and falls back to the
     * English file for any other language. Any exception, such as a missing asset or malformed
     * entry, is printed and no mail is sent.
     */
    public void sendRecommendEmail(final int points)
    {
    	String linkFullVersion = "http://google.com";
    	String curLocale = Cocos2dxActivity.getCurrentLanguage();
    	String fileNameStrings = "localEn.xml";
    	
    	if( curLocale.equals("fr"))
    	{
    		fileNameStrings = "localFr.xml";
    	}
    	else if( curLocale.equals("it"))
    	{
    		fileNameStrings = "localIt.xml";
    	}
    	else if( curLocale.equals("de"))
    	{
    		fileNameStrings = "localDe.xml";
    	}
    	else if( curLocale.equals("es"))
    	{
    		fileNameStrings = "localEs.xml";
    	}
    	else if( curLocale.equals("pl"))
    	{
    		fileNameStrings = "localPl.xml";
    	}

    	try
    	{
    		String recommedMessage = "";
    		String recommedSubject = "";
    		
	    	// read text
	    	DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
	    	DocumentBuilder builder = builderFactory.newDocumentBuilder();
	    	InputStream xmlStream = getAssets().open(fileNameStrings);
	    	Document xmlDocument;
	    	try
	    	{
	    		xmlDocument = builder.parse(xmlStream);
	    	}
	    	finally
	    	{
	    		// Closes the asset stream whether or not parsing succeeds.
	    		xmlStream.close();
	    	}

            NodeList xmlNodes = xmlDocument.getElementsByTagName("string");
            for (int i = 0; i < xmlNodes.getLength(); i++)
            {
            	Node node1 = xmlNodes.item(i);
            	if (node1.getNodeType() == Node.ELEMENT_NODE)
            	{
                    Element elm = (Element) node1;
                	// Expects every string element to have a description child with a text node;
                	// if one is missing this throws and the outer catch drops the whole email.
                	String nodeDescription = elm.getElementsByTagName("description").item(0).getChildNodes().item(0).getNodeValue();
                	
                	if( nodeDescription.equals("recommend email subject") )
                	{
                    	recommedSubject = elm.getElementsByTagName("value").item(0).getChildNodes().item(0).getNodeValue();
                	}
                	else if( nodeDescription.equals("recommend email message") )
                	{
                    	recommedMessage = elm.getElementsByTagName("value").item(0).getChildNodes().item(0).getNodeValue();
                	}
                }
            }
    		
            // fill placeholders
            recommedMessage = recommedMessage.replaceFirst("%s","<a href='" + linkFullVersion + "'>Blosics</a>");
            recommedMessage = recommedMessage.replaceFirst("%d","" + points);
	    	
	    	// compile the email and send it
	    	Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
	    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, recommedSubject);
	    	// The message is wrapped in an h3 heading and converted with Html.fromHtml, so the
	    	// link reaches the mail app as styled text.
	    	emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<h3>" + recommedMessage + "</h3>"));
	    	// Uses ACTION_SENDTO with a bare mailto URI so only email apps are offered in the
	    	// chooser.
	    	startActivity(Intent.createChooser(emailIntent, "Send recommend mail"));
    	}
    	catch( Exception ex )
    	{
    		ex.printStackTrace();
    	}
	}

	/**
	 * Returns the manifest versionName, or an empty string if the package lookup fails.
	 */
	public String getVersionString()
	{
		String versionString = "";
		
		try
		{
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionString = pinfo.versionName;
		}
		catch( PackageManager.NameNotFoundException ex )
		{
			ex.printStackTrace();
		}
		
		return versionString;
	}
	
	public void showAdViewBanner(final String atSide)
	{
		// The first call builds the banner at bottom centre, adds it to the main layout and starts
		// loading. Later calls reuse it: if an ad has already arrived, the insets are reported at
		// once, because the listener reports only once per received ad.
		if( adViewBanner == null )
		{
        	adViewBanner = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			adViewBanner.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	    	FrameLayout layout = findViewById(R.id.mainLayout);

	    	layout.addView(adViewBanner);
	    	adViewBannerListener = new MyAMListener(adViewBanner);
	    	adViewBanner.setAdListener(adViewBannerListener);
	    	adViewBanner.loadAd(new AdRequest());
		}
		else
		{
			if( adViewBannerListener != null && adViewBannerListener.adReceived == true && adViewBanner.getChildCount() > 0 )
			{
				// ad already received -> send inset parameters
				View viewSub = adViewBanner.getChildAt(0);

				// Reports the ad's left and right edges and its top and bottom as distances up
				// from the banner's bottom: with a banner height of 75, child top 25 and bottom
				// 75, this sends 50 and 0.
				MyCrossplatformCallback.getInstance().adBannerShownCallback(
						viewSub.getLeft(), viewSub.getRight(), 
						adViewBanner.getHeight() - viewSub.getTop(), adViewBanner.getHeight() - viewSub.getBottom());
			}
			
			// An empty atSide shows the existing banner without requesting a new ad; any other
			// value reloads it.
			if( atSide.compareTo("") != 0 )
				adViewBanner.loadAd(new AdRequest());
		}
		
		// Only "bottom" and "top" change the gravity; any other value keeps the current placement.
		if( atSide.compareTo("bottom") == 0 )
			adViewBanner.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		else if( atSide.compareTo("top") == 0 )
			adViewBanner.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	    	
		adViewBanner.setVisibility(View.VISIBLE);
    }

    public void hideAdViewBanner()
    {
    	// Hides the banner but keeps the view, so the next showAdViewBanner reuses it without
    	// rebuilding.
    	if( adViewBanner != null )
    		adViewBanner.setVisibility(View.INVISIBLE);
    }
    
    public void showInterstitialAds()
    {
    	// Shows the preloaded interstitial, then replaces the request with a freshly preloaded one
    	// so the next call also has content ready.
    	phContentRequestIntersticial.send();
    	
		phContentRequestIntersticial = new PHPublisherContentRequest(this, "blosics_android_intersticial");
		phContentRequestIntersticial.setOnContentListener(new MyPHDelegate());
		phContentRequestIntersticial.preload();
		
		intersticialAdsCounter++;
    }
    
    public void showMoreGames()
    {    	
    	long curTimeStamp = System.currentTimeMillis();
    	// Ignores calls within one second of the last accepted one. For example, with the last
    	// call at 3800 ms, a call at 5000 passes, but one at 5600 is dropped. The timestamp
    	// updates only when a call passes.
    	if( (curTimeStamp - timeStampMoreGamesShown) > 1000 )
    	{
    		// only show the ad, if the user pressed the more games icon not very intensively (every second)
        	phContentRequestMoreGames.send();
        	
    		phContentRequestMoreGames = new PHPublisherContentRequest(this, "blosics_android_moregames");
    		phContentRequestMoreGames.preload();
    		
    		timeStampMoreGamesShown = curTimeStamp;
    	}
    }

    /**
     * Unlike hideAdViewBanner, this removes the banner from the layout and clears both fields, so
     * the next showAdViewBanner builds a new banner and listener.
     */
    public void stopShowingAds()
    {
    	if( adViewBanner != null )
    		adViewBanner.stopLoading();
    	if( adViewBannerListener != null )
    		adViewBannerListener.adReceived = false;

    	FrameLayout layout = findViewById(R.id.mainLayout);
    	if( adViewBanner != null && layout != null )
    		layout.removeView(adViewBanner);
    	adViewBanner = null;
    	adViewBannerListener = null;
	}
    
    public void preloadCompleted()
    {
    	Log.i(TAG, "-------- preload completed --------");
    	
        // Needs the GetJar context from onCreate and asks the user to sign in or create an
        // account.
        UserAuth ua = new UserAuth(gjContext);
        ua.ensureUserAsync("You need an account to play the game", new EnsureUserAuthListener(){
            @Override
            public void userAuthCompleted(User user) {
                // user is null if authentication was not approved
            	if( user != null )
            	{
        			// bring this activity back to the front
        			Intent intent = new Intent(getApplicationContext(), BlosicsFree.class);
        			// SINGLE_TOP reuses this activity if it is already on top instead of stacking
        			// a new copy.
        			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        			startActivity(intent);
            	}
            }
        });
    }
    
    public void unlockAchievement(final String achievementName)
    {
    	Log.i(TAG, "unlockAchievement: " + achievementName);
    }

    public void levelCleared(final int episodeNo, final int levelNo)
    {
    	// Converts the zero-based indices to one-based numbers for the log: episode 0, level 4
    	// logs as "episode: 1, level: 5".
    	Log.i(TAG, "levelCleared, episode: " + (episodeNo + 1) + ", level: " + (levelNo + 1));
    }
}

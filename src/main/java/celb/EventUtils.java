/*
 * Reports install and engagement events to a remote tracker over HTTP GET, tagged with the app id
 * and one device identifier, but only when the USE_RANGERS_APP_LOG config equals "1". init builds
 * the single instance, and its constructor starts the identifier SDK and reads the telephony
 * device id. The SDK later calls OnSupport, which stores the OAID, VAID and AAID and schedules the
 * day-2 and day-7 retention checks on the UI thread. doEvent reads the identifier fields that
 * OnSupport fills, so an event sent before that callback carries no OAID and falls back to IMEI or
 * Android ID.
 */
package celb;

import android.content.Context;
import android.telephony.TelephonyManager;

import celb.utils.DeviceUtil;
import celb.utils.MLog;
import celb.utils.StringUtils;
import celb.work.xiaomi.XM_Constans;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class  EventUtils implements IIdentifierListener{

    public static EventUtils Instance=null;
    /**
     * Read once at class load; when false, every reporting method returns at once and the
     * constructor skips identifier setup.
     */
    public static Boolean useRangerApplog = StringUtils.getConfig("USE_RANGERS_APP_LOG").equals("1");

    private static final Object mInstanceSync = new Object();
    private EventUtils(){
        if(useRangerApplog){
            onCreate_impl();
        }
    }
    /**
     * Creates the singleton lazily under mInstanceSync, so concurrent init calls build only one
     * instance.
     */
    private static EventUtils _getManager(){
        synchronized (mInstanceSync){
            if(Instance==null)
                Instance=new EventUtils();
        }
        return Instance;
    }
    public static void init(){
        _getManager();
    }
    /**
     * Set after the first call, so the impression event goes out at most once per instance
     * whatever the placeId.
     */
    private boolean isReportimpression=false;
    public void doReportimpression(String placeId){
        if(!useRangerApplog){
            return;
        }
        if(Instance==null){
            return;
        }
        if(!isReportimpression){
            doEvent("impression");
        }
        isReportimpression=true;
    }
    /**
     * Counts every call, and ipu_qualify fires only on the fifth, because later calls push the
     * count past 5 and never equal it again.
     */
    private int clickCount =0;
    public void doReportClickCount(String placeId){
        if(!useRangerApplog){
            return;
        }
        clickCount++;
        if(clickCount==5){
            doEvent("ipu_qualify");
        }
    }

    /**
     * Sends one GET with name and appid plus one identifier: the OAID if non-empty, else the IMEI
     * if non-empty, else the Android ID if non-empty; if all are empty only name and appid are
     * sent.
     */
    public void doEvent(String eventName) {
        if(!useRangerApplog){
            return;
        }
        AsyncHttpClient client =new AsyncHttpClient(false,80,443);
        RequestParams params = new RequestParams();
        params.put("name", eventName);
        params.put("appid", XM_Constans.APP_ID);
        if(!com.blankj.utilcode.util.StringUtils.isEmpty(id_oaid)){
            params.put("oaid", id_oaid);
        }else{
            if(!com.blankj.utilcode.util.StringUtils.isEmpty(id_imei)){
                params.put("imei", id_imei);
            }
            if(com.blankj.utilcode.util.StringUtils.isEmpty(id_imei)){
                String androidId= DeviceUtils.getAndroidID();
                if(!com.blankj.utilcode.util.StringUtils.isEmpty(androidId)){
                    params.put("android_id", androidId);
                }
            }
        }
        client.get("https://tracker.example/events", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response body is only logged, and only for status 200; any exception while
                // decoding is swallowed so the callback never throws.
                try {
                    String result = new String(responseBody);
                    if(statusCode==200)
                        MLog.info("return code: "+statusCode,result);
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MLog.error(" SignalManager get data onFailure: ",error.getMessage());
            }

            @Override
            public void onRetry(int retryNo) {
            }

        });
    }

    public String id_oaid="";
    public String id_vaid="";
    public String id_aaid="";
    public String id_imei="";
    /**
     * Needs a top activity to exist; the identifier SDK answers asynchronously through OnSupport,
     * while the IMEI is read right away and may be null.
     */
    public void onCreate_impl() {
        MdidSdkHelper.InitSdk(ActivityUtils.getTopActivity().getApplicationContext(), true, this);
        id_imei = getDeviceId(ActivityUtils.getTopActivity());
    }
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier leaves every identifier empty, so doEvent falls back to IMEI or Android
        // ID and no retention check is scheduled.
        if (_supplier == null) {
            return;
        }
        id_oaid=_supplier.getOAID();
        id_vaid=_supplier.getVAID();
        id_aaid=_supplier.getAAID();
        String idstr="support: " + (_supplier.isSupported() ? "true" : "false") + "\n" +
                "OAID: " + id_oaid + "\n" +
                "VAID: " + id_vaid + "\n" +
                "AAID: " + id_aaid + "\n";
        com.umeng.commonsdk.statistics.common.MLog.d("SdkDemo: ", idstr);
        onIdsAvalid(idstr);
    }
    /**
     * Posts to the UI thread of the current top activity; an install age of exactly 2 days sends
     * next_day_open, exactly 7 sends retention_7d, and any other age sends nothing, so each launch
     * on those days sends the event again.
     */
    public void onIdsAvalid(final String ids){
        ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.umeng.commonsdk.statistics.common.MLog.d("SdkDemo: ", ids);
                if (DeviceUtil.getInstallDays(ActivityUtils.getTopActivity())==2){
                    doEvent("next_day_open");
                }
                if(DeviceUtil.getInstallDays(ActivityUtils.getTopActivity())==7) {
                    doEvent("retention_7d");
                }
            }
        });
    }

    /**
     * Returns null when the telephony service is missing or getDeviceId throws, for example a
     * SecurityException without phone-state permission.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
        }
        return deviceId;
    }
}

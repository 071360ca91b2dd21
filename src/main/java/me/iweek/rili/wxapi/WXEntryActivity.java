/*
 * Turns WeChat SDK callbacks into app actions. onCreate and onNewIntent pass each incoming intent
 * to WXApiHolder.api, which calls back onReq or onResp on this activity. A valid request opens
 * WannianliActivity with the extension info it carries. A response either reports a share result
 * by a package-local broadcast or, for the login transaction, sends the returned auth code to the
 * token endpoint through an HTTP call with a callback object.
 */
package me.iweek.rili.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.wangdongxu.dhttp.dHttp;

import me.iweek.wannianli.WannianliActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WXApiHolder.register(this);
        WXApiHolder.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means later getIntent calls return it instead of the intent that
        // first created the activity.
        setIntent(intent);
        WXApiHolder.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseRequest) {
        // A request that fails checkArgs is ignored, and the activity is not finished here.
        if(baseRequest.checkArgs()){
            Bundle bundle = new Bundle();
            baseRequest.toBundle(bundle);
            // Reads the extension info from the serialized request; it may be null and is passed
            // on unchanged.
            String extInfo = bundle.getString("_wxappextendobject_extInfo");
            launchMainActivity(extInfo);
        }
    }

    @Override
    public void onResp(BaseResp baseResponse) {
        // Error code 0 branches on the transaction tag. Codes -4 and -2 report failure with their
        // own toast, and any other code reports failure with no toast.
        switch(baseResponse.errCode) {
            case -4:
                sendResultBroadcast(false, null);
                Toast.makeText(this, "分享请求被拒绝，请重试", Toast.LENGTH_SHORT).show();
                break;
            case -2:
                sendResultBroadcast(false, null);
                Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // Only the "iweek_mm_login" tag is treated as login; every other successful
                // transaction counts as a share.
                switch(baseResponse.transaction){
                    case "iweek_mm_login":
                        // Exchange the auth code for an access token
                        Bundle bundle = new Bundle();
                        baseResponse.toBundle(bundle);
                        // The generic response is rebuilt as a SendAuth.Resp through the bundle so
                        // its code field can be read.
                        String code = new SendAuth.Resp(bundle).code;
                        String accessTokenUrl =  "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                                "appid=" + "WX_APP_ID_PLACEHOLDER" +
                                "&secret=" + "WX_APP_SECRET_PLACEHOLDER" +
                                "&code=" + code +
                                "&grant_type=authorization_code";
                        // This branch neither broadcasts nor finishes; the activity itself is
                        // handed to AccessTokenCallback.
                        dHttp.a(accessTokenUrl,new AccessTokenCallback(this));

                        break;
                    default:
                        sendResultBroadcast(true, null);
                        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                        break;
                }

                break;
            default:
                sendResultBroadcast(false, null);
                break;
        }
    }

    final void sendResultBroadcast(boolean success, String loginData) {
        // Null or empty loginData selects the share broadcast: for example, (true, null) sends
        // response=true. Non-empty data sends the login action with name "mm". Both paths finish
        // the activity.
        if ("".equals(loginData) || loginData == null) {
            Intent intent = new Intent("ME.IWEEK.RILI.WXSHARE.RESPONSE");
            intent.setPackage(getPackageName());
            intent.putExtra("response", success);
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent("ME.IWEEK.RILI.LOGIN");
            intent.setPackage(getPackageName());
            intent.putExtra("data", loginData);
            intent.putExtra("name", "mm");
            sendBroadcast(intent);
        }
        finish();
    }

    private void launchMainActivity(String extInfo){
        //分享的链接打开程序
        Intent intent=new Intent();
        intent.setClass(WXEntryActivity.this,WannianliActivity.class);
        intent.putExtra("extInfo",extInfo);
        startActivity(intent);
        // Finishing keeps this entry screen off the back stack once the main screen opens.
        this.finish();
    }

}

/*
 * Handles taps on notifications posted by DailyPushIntentService. It reads the transmit message
 * back from the intent, parses its payload as JSON and routes by the integer "contentType". The
 * optional fields "jsonStr" (a nested JSON string), "landPageUrl" and "refld" are each read in
 * their own try block. A missing field keeps its default, an empty object or an empty string,
 * instead of stopping the routing. The switch opens detail, H5, web, React Native or small-video
 * screens, and unknown types open the notification list.
 */
package com.jd.healthy.daily.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jd.healthy.commonmoudle.common.Navigater;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiNotificationClickReceiver extends BroadcastReceiver {
    private final String TAG = "PUSH_ONCLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ONCLICK", "GeTuiNotificationClickReceiver");
        // Same "message" extra that addNotification stores, cast back to the transmit message.
        GTTransmitMessage message = (GTTransmitMessage) intent.getSerializableExtra("message");

        String appid = message.getAppid();
        String taskid = message.getTaskId();
        String messageid = message.getMessageId();
        byte[] payload = message.getPayload();
        String pkg = message.getPkgName();
        String cid = message.getClientId();

        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);
            Gson gsonParse = new Gson();
            //这是第一级JSON
            JsonObject obj = gsonParse.fromJson(data,JsonObject.class);
            // Selects the destination in the switch below; for example 203 opens the detail screen
            // as type 10.
            int contentType = obj.get("contentType").getAsInt();
            // 内嵌的 jsonStr 解析结果，解析失败时为空对象
            JsonObject jsonObject = new JsonObject();
            try{
                String jsonStr = obj.get("jsonStr").getAsString();
                jsonObject = gsonParse.fromJson(jsonStr,JsonObject.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            String landPageUrl = "";
            try{
                // The top-level landPageUrl and the refld value are used only by the detail, H5
                // and small-video routes.
                landPageUrl = obj.get("landPageUrl").getAsString();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            String refId = "";
            try{
                // Reads the key "refld" as written; its value is passed on as refId.
                refId = obj.get("refld").getAsString();
            }catch (Exception de){
                de.printStackTrace();
            }

                // Types 1, 5, 6, 7, 10 and 15 pass their own type to the detail screen, 203 is
                // mapped to 10, and 12 opens H5 with the top-level URL.
                switch (contentType){
                    case 1:
                        Navigater.gotoDetailActivity(contentType,landPageUrl,refId);
                        break;
                    case 5:
                    case 6:
                    case 7:
                        Navigater.gotoDetailActivity(contentType,landPageUrl,refId);
                        break;
                    case 203:
                        Navigater.gotoDetailActivity(10,landPageUrl,refId);
                        break;
                    case 10:
                        Navigater.gotoDetailActivity(contentType,landPageUrl,refId);
                        break;
                    case 12:
                        Navigater.gotoH5(landPageUrl,refId);
                        break;
                    case 15:
                        Navigater.gotoDetailActivity(15,landPageUrl,refId);
                        break;
                    case 100:
                    case 110:
                        // All web routes (100 to 110 and 200) take landPageUrl from the nested
                        // jsonStr object, not from the top-level field.
                        Navigater.gotoWeb(jsonObject.get("landPageUrl").getAsString());
                        break;
                    case 101:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                        Navigater.gotoWeb(jsonObject.get("landPageUrl").getAsString());
                        break;
                    case 102:
                        Navigater.gotoWeb(jsonObject.get("landPageUrl").getAsString());
                        break;
                    case 200:
                        Navigater.gotoWeb(jsonObject.get("landPageUrl").getAsString());
                        break;
                    case 201:
                        try{
                            JSONObject jsonObject1 = new JSONObject();
                            // For 201 the message board detail id is the nested "refId" read as a
                            // long, sent with type 1.
                            jsonObject1.put("id",jsonObject.get("refId").getAsLong());
                            jsonObject1.put("type",1);
                            Navigater.gotoRNMainActivity("MyMessageBoardDetail", jsonObject1, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 202:
                        try{
                            JSONObject jsonObject1 = new JSONObject();
                            // 202 opens the notification list with a fixed type 5.
                            jsonObject1.put("type",5);
                            Navigater.gotoRNMainActivity("NotifyList", jsonObject1, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 9:
                        // The small-video route uses only refId.
                        Navigater.gotoSmallVideoActivity(refId);
                        break;
                    default:
                        try{
                            // Any unlisted contentType falls back to the notification list with no
                            // parameters.
                            Navigater.gotoRNMainActivity("NotifyList", null,false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }

        }
    }
}

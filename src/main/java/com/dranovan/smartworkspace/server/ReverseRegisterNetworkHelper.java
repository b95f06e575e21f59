/*
 * Handles responses as raw org.json objects and decides success or failure from their keys. Text
 * containing expires_in, or an integer error key, counts as success; otherwise the integer result
 * key is read, where 1 and 9 become errors and any other value is success.
 */
package com.dranovan.smartworkspace.server;

import com.android.volley.VolleyError;
import com.dranovan.smartworkspace.base.LogOff;
import com.dranovan.smartworkspace.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReverseRegisterNetworkHelper extends NetworkHelper<JSONObject> {

    @Override
    protected void disposeVolleyError(VolleyError error) {
        notifyErrorHappened("VOLLEY_ERROR_CODE", error == null ? "NULL" : error.getMessage());
    }


    @Override
    protected void disposeResponse(String response) {

        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            // Unparsable text becomes an empty object; it has no error or result key, so the outer
            // catch reports 'response is null'.
            jsonObject = new JSONObject();
            e.printStackTrace();
        }

        if (jsonObject == null) {
            notifyErrorHappened("", "response is null");
        } else {
            try {
                int resultCode = 10;

                // Matches expires_in anywhere in the serialized text, in a value as well as a key.
                if (jsonObject.toString().contains("expires_in")) {

                    notifySuccess(jsonObject);

                } else {
                    try {
                        // Any integer error value, 0 included, becomes non-blank text and goes to
                        // success; a missing or non-integer error key moves on to result.
                        String resultError = "" + jsonObject.getInt("error");

                        if (StringUtil.isNotBlank(resultError)) {
                            notifySuccess(jsonObject);
                            return;
                        }
                    } catch (Exception e) {
                        // A missing or non-integer result key throws here and ends in the outer
                        // catch.
                        resultCode = jsonObject.getInt("result");
                    }

                    switch (resultCode) {
                        case 1:
                            String msg = jsonObject.getString("msg");
                            int force = 0;
                            try {
                                // force is read only when the text contains force somewhere; a
                                // non-integer value leaves it 0.
                                if (jsonObject.toString().contains("force")) {
                                    force = jsonObject.getInt("force");
                                }
                            } catch (Exception e) {

                            }

                            // 'Token invalid' takes precedence: such a message reports type_1 even
                            // when force is 9.
                            if (msg.equals("Token invalid")) {
                                notifyErrorHappened("type_1", msg);
                            } else {
                                if (force == 9) {
                                    notifyErrorHappened("type_9", jsonObject.getString("msg"));
                                } else {
                                    notifyErrorHappened("type_1", msg);
                                }
                            }
                            break;
                        case 9:
                            // The listener hears the error before LogOff.byKickoff runs with the
                            // same message.
                            notifyErrorHappened("type_9", jsonObject.getString("msg"));
                            LogOff.byKickoff(jsonObject.getString("msg"));
                            break;
                        default:
                            // Any other result, 0 or 2 for instance, passes the whole object to
                            // success.
                            notifySuccess(jsonObject);
                    }
                }
            } catch (Exception e) {
                notifyErrorHappened("", "response is null");
            }
        }
    }

    protected void notifySuccess(JSONObject jo) {
        if (requestListener != null) {
            requestListener.success(jo);
        }
    }

}

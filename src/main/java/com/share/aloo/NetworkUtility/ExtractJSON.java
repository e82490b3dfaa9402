/*
 * Turns a server JSON reply into a ResponseObject. The top-level status, message and data fields
 * are copied first. When status is true, the data text is parsed again with Gson into a list of
 * objects, a single object, or, for login, a User carrying its access token. The public methods
 * differ only in which header reader they call (the whole data field, or one named field inside a
 * data object) and which item parser follows. Most parse failures are printed and swallowed,
 * leaving fields unset or lists short rather than throwing.
 */
package com.share.aloo.NetworkUtility;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.share.aloo.Models.User;
import com.share.aloo.Models.UserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtractJSON {

    /**
     * Keys of the reply's top-level fields.
     */
    final private static String STATUS="status";
    final private static String ERROR="error";
    final private static String MESSAGE="message";
    final private static String DATA="data";

    public ResponseObject extractResponse( JSONObject response) {
        ResponseObject responseObject = new ResponseObject();
        // A JSONObject never prints as blank, since an empty one prints {}, so in practice only
        // null skips parsing and returns an empty ResponseObject.
        if (response!=null && !response.toString().trim().isEmpty()){
            try {
                // optBoolean gives false when status is missing or is neither a boolean nor
                // boolean text. optString gives an empty string for a missing message or data, and
                // returns an object or array in data as its JSON text, e.g. [{"id":1}].
                responseObject.setStatus(response.optBoolean(STATUS));
                responseObject.setMessage(response.optString(MESSAGE));
                responseObject.setData(response.optString(DATA));
            }catch (Exception e){
                Log.v("extractResponse",e.getMessage());
                e.printStackTrace();
            }
        }
        return responseObject;
    }

    public ResponseObject extractResponseForPaging( JSONObject response) {
        ResponseObject responseObject = new ResponseObject();
        if (response!=null && !response.toString().trim().isEmpty()){
            try {
                // Same reading as extractResponse, but a failure is only printed, not logged.
                responseObject.setStatus(response.optBoolean(STATUS));
                responseObject.setMessage(response.optString(MESSAGE));
                responseObject.setData(response.optString(DATA));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return responseObject;
    }

    public ResponseObject extractResponseWithTitle( JSONObject response, String title) {
        ResponseObject responseObject = new ResponseObject();
        if (response!=null && !response.toString().trim().isEmpty()){
            try {
                responseObject.setStatus(response.optBoolean(STATUS));
                responseObject.setMessage(response.optString(MESSAGE));
                // Status and message are set before this lookup, so they survive when data is not
                // an object. In that case optJSONObject returns null, the next line throws into
                // the catch, and data stays unset. With data {"items":[...]} and title "items",
                // the array text is stored.
                JSONObject dataObject = response.optJSONObject(DATA);
                responseObject.setData(dataObject.optString(title));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return responseObject;
    }

    private<T> ArrayList<T> extractResponseItems(String items_string, final Class<T> class_name ) {
        ArrayList<T> items = new ArrayList();
        try {
            // Each element is turned back into text and mapped on its own. A Gson failure in the
            // middle of the loop falls to the last catch, so the list keeps the items parsed
            // before it.
            JSONArray array = new JSONArray(items_string);
            for (int x=0;x<array.length();x++){
                T obj = new Gson().fromJson(array.get(x).toString(),class_name);
                items.add(obj);
            }
        } catch (JSONException e) {
            // not an array: parse the whole string as a single item; an empty or plain string
            // holds none
            try {
                T item = new Gson().fromJson(items_string,class_name);
                if (item != null) items.add(item);
            } catch (JsonSyntaxException f) {
                f.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Returns null when Gson cannot parse the string, since the catches leave obj unset.
     */
    private<T> Object extractResponseItem(String items_string, Class<T> class_name ) {
        T obj=null;
        try {
            // Parsing as a JSONObject first checks that the text is an object; anything else, such
            // as "null" or an array, goes straight to Gson in the catch.
            JSONObject jsonObject = new JSONObject(items_string);
            obj = new Gson().fromJson(jsonObject.toString(),class_name);
        } catch (JSONException e) {
            try {
                obj = new Gson().fromJson(items_string,class_name);
            } catch (JsonSyntaxException f) {
                f.printStackTrace();
            }
        } catch (Exception e) {
            Log.v("extractResponseItem",e.getMessage());
            e.printStackTrace();
        }

        return obj;
    }

    public<T> ResponseObject extractObjectsOfType(JSONObject myObj, Class<T> class_name) {

        ResponseObject responseObject = extractResponse(myObj);

        // On a false status, data stays the raw text from extractResponse rather than becoming a
        // list.
        if (responseObject.isStatus())
            responseObject.setData(extractResponseItems(responseObject.getData().toString(),class_name));

        return responseObject;
    }

    public<T> ResponseObject extractObjectsOfTypeWithPaging(JSONObject myObj, Class<T> class_name) {

        ResponseObject responseObject = extractResponseForPaging(myObj);

        if (responseObject.isStatus())
            responseObject.setData(extractResponseItems(responseObject.getData().toString(),class_name));

        return responseObject;
    }

    public<T> ResponseObject extractObjectsOfTypeWithTitle(JSONObject myObj, Class<T> class_name, String listTitle) {

        ResponseObject responseObject = extractResponseWithTitle(myObj,listTitle);

        // Data that is not an object leaves the data unset, which reads as "null" and gives no item.
        if (responseObject.isStatus())
            responseObject.setData(extractResponseItems(String.valueOf(responseObject.getData()),class_name));

        return responseObject;
    }

    public<T> ResponseObject extractOneObjectOfTypeWithTitle(JSONObject myObj, Class<T> class_name, String title) {

        ResponseObject responseObject = extractResponseWithTitle(myObj,title);

        // When data was left unset, String.valueOf gives "null". That text fails as a JSONObject
        // and Gson returns null for it, so data ends up null.
        if (responseObject.isStatus())
            responseObject.setData(extractResponseItem(String.valueOf(responseObject.getData()),class_name));

        return responseObject;
    }

    public<T> ResponseObject extractOneObjectOfType(JSONObject myObj, Class<T> class_name) {

        ResponseObject responseObject = extractResponse(myObj);

        if (responseObject.isStatus())
            responseObject.setData(extractResponseItem(responseObject.getData().toString(),class_name));

        return responseObject;
    }

    public ResponseObject extractLogin( JSONObject myObj) {

        ResponseObject responseObject = extractResponse(myObj);

        if (responseObject.isStatus()){

            JSONObject jsonObject = null;
            try {
                // For object data this array parse throws, so the JSONObject is built in the
                // catch.
                new JSONArray(responseObject.getData().toString());
                jsonObject = new JSONObject(responseObject.getData().toString());
            } catch (Exception e) {
                try {
                    jsonObject = new JSONObject(responseObject.getData().toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // The token sits beside the user in the data, so it is copied onto the User before the
            // User replaces the data.
            UserResult result = new Gson().fromJson(jsonObject.toString(), UserResult.class);
            User user = result.getUser();
            user.setAccess_token(result.getAccess_token());
            responseObject.setData(user);
        }
        return responseObject;
    }
}

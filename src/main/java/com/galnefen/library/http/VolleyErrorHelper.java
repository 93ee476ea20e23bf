/*
 * Maps a Volley error to a localized user message by testing its type in a fixed order: timeout,
 * connection, server or auth failure, parse failure, then anything else. For server problems the
 * HTTP status code is also logged when a response exists. Every branch returns a string resource,
 * never text from the server.
 */
package com.galnefen.library.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.galnefen.library.log.KLog;
import com.galnefen.vchannel.R;

public class VolleyErrorHelper {
    /**
     * Returns appropriate message which is to be displayed to the user against
     * the specified error object.
     *
     *
     * @param error
     * @param context
     * @return
     */

    public static String getMessage(Object error, Context context) {

        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.timeout_error);
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return context.getResources().getString(R.string.network_error);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (error instanceof ParseError) {
            return context.getResources().getString(R.string.parse_error);
        } else {
        	return context.getResources().getString(R.string.unknown_error);
        }
    }

    /**
     * Determines whether the error is related to the server
     * @param error
     * @return
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError || error instanceof AuthFailureError);
    }

    /**
     * Handles the server error: logs the status code, if any, and returns the stock message.
     *
     * @param err
     * @param context
     * @return
     */
    private static String handleServerError(Object err, Context context) {
        // The cast holds because isServerProblem only passes ServerError or AuthFailureError, both
        // VolleyError types.
        VolleyError error = (VolleyError) err;

        NetworkResponse response = error.networkResponse;

        // networkResponse can be null when no response arrived; then nothing is logged and only
        // the message is returned.
        if (response != null) {
            KLog.d("errorCode:" + response.statusCode);
        }

        return context.getResources().getString(R.string.server_error);
    }

}

package com.qualetro.pathshalaadmin.webapp.jsbridge;

/**
 * The object the admin web dashboard's page reaches as "Android" (WebView.addJavascriptInterface).
 * The app hands the page nothing yet, so it exposes no methods.
 */
public class WebAppInterface {
}

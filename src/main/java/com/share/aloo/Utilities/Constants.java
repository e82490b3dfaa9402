/*
 * Gathers the app's shared keys and values in one class: preference names, intent extra keys,
 * popup action codes, server status and option strings, request codes and endpoint URLs. Every
 * field is a compile-time constant, so Java copies its value into each class that reads it, and
 * changing one means rebuilding those classes too. Each API_ endpoint is MAIN_URL joined to a
 * path. Several endpoints end in an open query parameter, a format placeholder or a slash that the
 * caller must complete. Some constants share a value, so code comparing strings cannot tell them
 * apart.
 */
package com.share.aloo.Utilities;

public class Constants {

    // Start Shared Preferences
    public static final String PREF_LOCATION="location_me";
    public static final String PREF_USER="myUser";
    /**
     * Same value as LANG below, so the two names address one stored entry when used with the same
     * preferences.
     */
    public static final String PREF_LANG="lang";
    public static final String PREF_NOTIFICATIONS="notifications";
    public static final String PREF_SKIP="skip";
    public static final String LANG="lang";
    public static final String WALLET_BALANCE ="WALLET_BALANCE";
    public static final String CASH_PAYMENT_STATUS ="CASH_PAYMENT_STATUS";
    public static final String CASH_PAYMENT_STATUS_NOTE ="CASH_PAYMENT_STATUS_NOTE";
    public static final String ADDED_VALUE_TAX ="ADDED_VALUE_TAX";
    public static final String CANCEL_ORDER_FEE ="CANCEL_ORDER_FEE";
    public static final String MAX_AGENT_WALLET_AMOUNT ="MAX_AGENT_WALLET_AMOUNT";
    /**
     * Unlike the upper-case key names around them, these two are lowercase words, and the inactive
     * one has an underscore; an equals check must match this exact spelling.
     */
    public static final String CASH_PAYMENT_ACTIVE ="active";
    public static final String CASH_PAYMENT_INACTIVE ="in_active";
    // End Shared Preferences

    public static final String FOOTER_ADDRESS_EN="FOOTER_ADDRESS_EN";
    public static final String FOOTER_ADDRESS_AR="FOOTER_ADDRESS_AR";
    public static final String FOOTER_CONTACT_NUMBER="FOOTER_CONTACT_NUMBER";
    public static final String FOOTER_CONTACT_EMAIL="FOOTER_CONTACT_EMAIL";
    public static final String CONTACT_EMAIL ="CONTACT_EMAIL";
    public static final String ABOUT_US ="ABOUT_US";
    public static final String PRIVACY_POLICY_EN ="PRIVACY_POLICY_EN";
    public static final String PRIVACY_POLICY_AR ="PRIVACY_POLICY_AR";
    public static final String TERM_CONDITION ="TERM_CONDITION";
    public static final String GOOGLE_PLAY_APP_LINK ="GOOGLE_PLAY_APP_LINK";
    public static final String APPLE_STORE_APP_LINK ="APPLE_STORE_APP_LINK";
    public static final String TECHNICAL_SUPPORT_MOBILE ="TECHNICAL_SUPPORT_MOBILE";
    public static final String TECHNICAL_SUPPORT_WHATSAPP ="TECHNICAL_SUPPORT_WHATSAPP";
    public static final String FACEBOOK ="FACEBOOK";
    public static final String TWITTER ="TWITTER";
    public static final String SNAPCHAT ="SNAPCHAT";
    public static final String INSTAGRAM ="INSTAGRAM";
    public static final String YOUTUBE ="YOUTUBE";
    /**
     * Spelled WHATSUP in both name and value, and any lookup must use that exact spelling.
     */
    public static final String WHATSUP ="WHATSUP";

    // Start Constant for popup
    public static final int SHOW_ITEM=0;
    public static final int ITEM_REQUEST=1;
    public static final int ITEM_USER=2;
    public static final int ITEM_DELETE=3;
    public static final int ITEM_EDIT=4;
    public static final int ITEM_ACCEPT=5;
    public static final int ITEM_CANCEL=6;
    public static final int ITEM_COMPLETE=7;
    public static final int SHOW_MAP=9;
    public static final int SHOW_ITEM_CHAT=10;
    public static final int SHOW_ITEM_OFFERS=11;
    // end Constant for popup

    // types
    public static final String TYPE_USER ="USER";
    public static final String TYPE_AGENT ="AGENT";


    //extra values for intent
    public static final String IS_EDIT_PROFILE="IS_EDIT_PROFILE";
    public static final String IS_USER="is_user";
    public static final String FROM_NOTIFICATION="from_notification";
    public static final String FROM_DELIVERY_PACKAGE="FROM_DELIVERY_PACKAGE";

    public static final String SIMILAR_OFFER="SIMILAR_OFFER";
    public static final String ITEM_ID = "ITEM_ID";
    public static final String ORDER_ID = "order_id";
    public static final String USER_ID = "user_id";
    public static final String CAT_ID="CAT_ID";
    public static final String PLACE_ID="PLACE_ID";
    public static final String BUNDLE_EXTRA="bundle_extra";
    public static final String ITEM_OBJECT="item_object";
    public static final String PAYMENT_REQUEST_ID_ITEM="PAYMENT_REQUEST_ID_ITEM";
    public static final String PAYMENT_REQUEST_TYPE="PAYMENT_REQUEST_TYPE";
    public static final String PAYMENT_TYPE="PAYMENT_TYPE";

    //Preference
    public static final String MY_PREFERENCES = "myPref";


    public static final String NOTIFICATION_TYPE="notification_type";
    public static final String PAYMENT_URL="payment_url";

    // Order status
    public static final String ORDER_ACCEPTED = "ACCEPTED";
    public static final String ORDER_CANCELLED = "CANCELLED";
    public static final String ORDER_COMPLETED = "COMPLETED";
    public static final String ORDER_IMMEDIATE = "IMMEDIATE";
    public static final String ORDER_SCHEDULED = "SCHEDULED";
    public static final String ORDER_ARRIVED = "ARRIVED";
    public static final String ORDER_DELIVERED = "DELIVERED";
    public static final String ORDER_PENDING = "PENDING";
    public static final String ORDER_INVOICE_EXPORTED = "INVOICE_EXPORTED";
    /**
     * The value is spelled PACKAGE_ORDER_RECEIV, while NOTI_PACKAGE_ORDER_RECEIVED uses the full
     * word, so the two never compare equal.
     */
    public static final String ORDER_PACKAGE_ORDER_RECEIV = "PACKAGE_ORDER_RECEIV";

    //Order params
    public static final String ORDER_PARAM_CURRENT = "CURRENT";
    public static final String ORDER_PARAM_PAST = "PAST";
    public static final String ORDER_PARAM_PENDING = "PENDING";

    //payment method
    public static final String PAY_ON_HAND = "ON_HAND";
    public static final String PAY_ONLINE = "ONLINE";
    public static final String PAY_MADA = "MADA";
    public static final String PAY_FROM_WALLET = "FROM_WALLET";

    //packages
    public static final String PACKAGE_SEND = "SEND";
    public static final String PACKAGE_RECEIVE = "RECEIVE";

    //Types of pay
    public static final String PAY_TYPE_ORDER = "order";
    public static final String PAY_TYPE_AGENT = "agent";
    public static final String PAY_TYPE_PACKAGE = "package";

    //Gender
    public static final String GENDER_MALE = "MALE";
    public static final String GENDER_FEMALE = "FEMALE";

    //Address Type
    public static final String ADDRESS_HOME = "home";
    public static final String ADDRESS_WORK = "work";
    public static final String ADDRESS_OTHER = "other";


    public static final int PAGER_HIDE_TIME=280;

// Start API
    public static final String MAIN_URL="https://api.delivery-service.example/api/v1/";
    /**
     * Not built from MAIN_URL and points to a separate host; it ends in a slash, so a path segment
     * is appended after it.
     */
    public static final String AGENT_PAY_NOW="https://pay.webview-host.example/v1/webview/agent-pay-now/";


    public static final String API_HOME=MAIN_URL+"get-main-page";
    public static final String API_VERIFY_USER=MAIN_URL+"verify-user";
    public static final String API_VERIFY_NEW_MOBILE=MAIN_URL+"verify-new-mobile-user";
    public static final String API_REGISTER_USER=MAIN_URL+"user-register";
    public static final String API_REGISTER_AGENT=MAIN_URL+"agent-register";
    public static final String API_REGISTER_AGENT_PROFILE=MAIN_URL+"agent-register-profile";
    /**
     * Login uses the verify-mobile path, not a path named after login.
     */
    public static final String API_LOGIN=MAIN_URL+"verify-mobile";
    public static final String API_CHECK_EMAIL=MAIN_URL+"check-email-exist";
    public static final String API_UPDATE_IMAGE_PROFILE=MAIN_URL+"update-image";
    public static final String API_UPDATE_USER_PROFILE=MAIN_URL+"update-profile";
    /**
     * The name speaks of changing the mobile number, but the path is the one that sends a
     * verification code.
     */
    public static final String API_CHANGE_MOBILE =MAIN_URL+"send-verification-code-profile";
    public static final String API_GET_CITIES=MAIN_URL+"get-cities";
    public static final String API_GET_REGIONS=MAIN_URL+"get-regions";
    public static final String API_GET_VEHICLE_TYPES=MAIN_URL+"get-vehicle-types";
    /**
     * Ends with an empty type_id query value that the caller completes; appending "3" yields a URL
     * ending in get-vehicle-models?type_id=3.
     */
    public static final String API_GET_VEHICLE_MODELS=MAIN_URL+"get-vehicle-models?type_id=";
    public static final String API_GET_CITIZENSHIP=MAIN_URL+"get-citizenships";
    public static final String API_GET_USER_PROFILE=MAIN_URL+"get-user-profile";
    public static final String API_USER_LOGOUT=MAIN_URL+"user-logout";
    public static final String API_GET_USER_NOTIFICATIONS=MAIN_URL+"get-user-notifications";
    /**
     * Holds a %s for the status plus an empty time_interval. Fill the placeholder with
     * String.format, then append the interval. For example, String.format(API_GET_USER_ORDERS,
     * "CURRENT") + "TODAY" ends in get-user-orders?status=CURRENT&time_interval=TODAY.
     */
    public static final String API_GET_USER_ORDERS=MAIN_URL+"get-user-orders?status=%s&time_interval=";
    /**
     * Ends with an empty time_interval value to append. Unlike the user orders URL it has no
     * placeholder, so no formatting step is needed.
     */
    public static final String API_GET_AGENT_ORDERS=MAIN_URL+"get-agent-orders?time_interval=";
    public static final String API_UPDATE_CURRENT_LOCATION=MAIN_URL+"update-user-current-location";
    public static final String API_GET_ORDER_DETAILS=MAIN_URL+"get-order-details-by-id";
    public static final String API_GET_PAYMENT_CARD=MAIN_URL+"get-payments";
    public static final String API_SAVE_PAYMENT_CARD=MAIN_URL+"save-payment";
    public static final String API_PAYMENT_ONLINE_CARD=MAIN_URL+"payment";
    /**
     * Ends with a slash after the camel-case path deletePayment, so an id is appended as a path
     * segment rather than a query value.
     */
    public static final String API_DELETE_PAYMENT_CARD=MAIN_URL+"deletePayment/";
    public static final String API_USER_CONFIRM_CASH=MAIN_URL+"user-confirm-cash-payment";
    public static final String API_USER_CONFIRM_WALLET=MAIN_URL+"user-confirm-wallet-payment";
    public static final String API_SAVE_USER_LOCATION=MAIN_URL+"save-user-location";
    public static final String API_DELETE_USER_LOCATION=MAIN_URL+"delete-user-location";
    public static final String API_GET_USER_LOCATIONS=MAIN_URL+"get-user-locations";
    public static final String API_GET_USER_RATINGS=MAIN_URL+"get-user-ratings";
    public static final String API_GET_CAT_MERCHANT=MAIN_URL+"get-places-by-category";
    /**
     * Ends with a slash, so an id is appended as the last path segment.
     */
    public static final String API_GET_MERCHANT_BY_ID=MAIN_URL+"view-place/";
    public static final String API_GET_USER_WALLET=MAIN_URL+"get-user-wallet-details";
    public static final String API_GET_ADVERTISEMENT=MAIN_URL+"get-advertisement";
    public static final String API_SEND_MASSAGE_BY_AGENT=MAIN_URL+"send-chat-message-by-agent";
    public static final String API_CANCEL_ORDERS_BY_AGENT=MAIN_URL+"cancel-order-by-agent";
    public static final String API_CANCEL_ORDERS=MAIN_URL+"cancel-order-by-user";
    public static final String API_AGENT_ARRIVE_LOCATION=MAIN_URL+"agent-arrived-order-location";
    public static final String API_SEARCH_PLACES=MAIN_URL+"search-places";
    public static final String API_SAVE_ORDER=MAIN_URL+"save-order";
    public static final String API_FCM_TOKEN=MAIN_URL+"save-user-fcm-token";
    public static final String API_RATE_CUSTOMER=MAIN_URL+"rate-customer";
    public static final String API_RATE_ORDER=MAIN_URL+"rate-order";
    public static final String API_AGENT_CONFIRM_CASH=MAIN_URL+"agent-confirm-cash-payment";
    public static final String API_CHECK_COUPONS=MAIN_URL+"check-coupon-number";
    public static final String API_REQUEST_BETTER_OFFER=MAIN_URL+"request-better-offer";
    public static final String API_GET_ORDER_OFFERS=MAIN_URL+"get-user-order-offers";
    public static final String API_ACCEPT_ORDER_OFFERS=MAIN_URL+"accept-order-offer-by-user";
    public static final String API_CHANGE_RECEIVE_NOTIFICATION=MAIN_URL+"change-receive-notification-status";
    public static final String API_SEND_MASSAGE_BY_USER=MAIN_URL+"send-chat-message-by-user";
    /**
     * Uses a nested path with an underscore, unlike the hyphenated single paths around it.
     */
    public static final String API_BUY_PACKAGES=MAIN_URL+"user/buy_package";
    public static final String API_SAVE_PACKAGE_ORDER=MAIN_URL+"save-package-order";
    public static final String API_AGENT_RECEIVED_PACKAGE_ORDER=MAIN_URL+"agent-received-package-order";
    public static final String API_AGENT_DELIVERED_ORDER=MAIN_URL+"agent-delivered-order";
    public static final String API_GET_OTHER_RATINGS=MAIN_URL+"get-user-ratings-of-others";
    public static final String API_AGENT_EXPORT_INVOICE=MAIN_URL+"export-invoice-by-agent";
    public static final String API_CHECK_USER_PAID_BY_AGENT=MAIN_URL+"check-user-paid-by-agent";
    /**
     * API_GET_BANK further down holds the same URL.
     */
    public static final String API_GET_BANKS=MAIN_URL+"get-banks";
    public static final String API_SEND_ORDER_OFFER =MAIN_URL+"send-offer-by-agent";
    public static final String API_SEND_ORDER_OFFER_NEW =MAIN_URL+"send-better-offer-by-agent";
    /**
     * This path uses an underscore where most others use hyphens.
     */
    public static final String API_CHANGE_LANGUAGE=MAIN_URL+"change_language";
    public static final String API_CHANGE_ORDER_PAYMENT =MAIN_URL+"change-order-payment-method";
    public static final String API_SEND_BANK_INVOICE=MAIN_URL+"send-bank-invoice";
    public static final String API_GET_SETTINGS=MAIN_URL+"get-settings";
    public static final String API_GET_NOTIFICATION_COUNT=MAIN_URL+"get-user-unseen-notifications-count";
    public static final String API_GET_COUPONS=MAIN_URL+"get-coupons";
    public static final String API_MARK_USER_SUPPORT_MESSAGE_SEEN=MAIN_URL+"mark-user-support-messages-seen";
    public static final String API_SENT_SUPPORT_MESSAGE=MAIN_URL+"send-support-chat-message-by-user";
    public static final String API_GET_BANK=MAIN_URL+"get-banks";

// End API

    //orders options
    public static final String FILTER_VALUE="filter_value";
    /**
     * Message type values. The invoice one is a lowercase snake_case string and the map one a
     * single lowercase word.
     */
    public static final String MESSAGE_TYPE_MAP="map";
    public static final String MESSAGE_TYPE_INVOICE="export_invoice_link";

    /**
     * Upper-case time filter values: LAST_WEEK, TODAY, LAST_MONTH and ALL.
     */
    public static final String FILTER_LAST_WEEK="LAST_WEEK";
    public static final String FILTER_TODAY="TODAY";
    public static final String FILTER_LAST_MONTH="LAST_MONTH";
    public static final String  FILTER_ALL="ALL";

    // Units and codes
    public static final int IMG_LICENCE_REQUEST_CODE=90;
    public static final int SELECT_IMG_VEHICLE=10;
    public static final int SELECT_IMG_PERSONAL=20;
    public static final int SELECT_IMG_NATIONAL_ID=30;
    public static final int SELECT_IMG_LICENSE_CARD=40;
    public static final int SELECT_IMG_LICENSE_VEHICLE=50;
    /**
     * 401 is the HTTP status code for Unauthorized.
     */
    public static final int NOT_AUTH_CODE=401;
    public static final int PAGING_COUNT=15;

    // noti state
    //agent
    public static final String NOTI_NEW_CLOSE_ORDER="NEW_CLOSE_ORDER";
    public static final String NOTI_NEW_BETTER_OFFER_PROVIDED="NEW_BETTER_OFFER_PROVIDED";
    public static final String NOTI_USER_CONFIRMED_CASH_RECEIVE="USER_CONFIRMED_CASH_RECEIVE";
    public static final String NOTI_USER_CONFIRMED_WALLET_PAYMENT="USER_CONFIRMED_WALLET_PAYMENT";
    public static final String NOTI_ORDER_DELIVERED="ORDER_DELIVERED";
    public static final String NOTI_NEW_MESSAGE="NEW_MESSAGE";
    /**
     * ORDER_INVOICE_EXPORTED, NOTI_INVOICE_EXPORT and the order status INVOICE_EXPORTED are three
     * different strings.
     */
    public static final String NOTI_ORDER_INVOICE_EXPORTED="ORDER_INVOICE_EXPORTED";
    public static final String NOTI_AGENT_ACCOUNT_ACTIVATED="AGENT_ACCOUNT_ACTIVATED";
    public static final String NOTI_AGENT_WALLET_LIMIT_REACHED="AGENT_WALLET_LIMIT_REACHED";
    //packages
    public static final String NOTI_PACKAGE_ORDER_RECEIVED="PACKAGE_ORDER_RECEIVED";

    //user
    public static final String NOTI_NEW_OFFER_REQUEST="NEW_OFFER_REQUEST";
    public static final String NOTI_NEW_OFFER_PROVIDED="NEW_OFFER_PROVIDED";
    public static final String NOTI_AGENT_CONFIRMED_CASH_RECEIVE="AGENT_CONFIRMED_CASH_RECEIVE";
    public static final String NOTI_AGENT_ARRIVED="AGENT_ARRIVED";
    public static final String NOTI_OFFER_ACCEPTED="OFFER_ACCEPTED";
    /**
     * The value is INVOICE_EXPORT, shorter than the agent-side ORDER_INVOICE_EXPORTED, so the two
     * never compare equal.
     */
    public static final String NOTI_INVOICE_EXPORT="INVOICE_EXPORT";
    public static final String NOTI_MANAGEMENT_ORDER="MANAGEMENT_ORDER";
    public static final String NOTI_PAYMENT_REMINDER="PAYMENT_REMINDER";

}

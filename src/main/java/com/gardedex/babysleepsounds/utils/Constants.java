/*
 * Holds string values shared across the app as intent extras, preference keys, fragment tags and
 * URL parts. Every field is public static and not final, so any class can reassign one at runtime.
 * Several values serve twice in MyFirebaseMessagingService: first as message titles it matches
 * while ignoring case, then as the TinyDB keys it writes. Changing such a value changes which
 * incoming messages are recognised.
 */
package com.gardedex.babysleepsounds.utils;

public class Constants {

    public static String TIMER_SERVICE_KEY = "TimerServiceKey";




    public static String NEW_FRAGMENT_POST_ADS = "NewFragmentPostAds";
    public static String NEW_FRAGMNET_SEARCH_WEBVIEW = "NewFragmentSearchWebView";
    public static String NEW_FRAGMENT_FAV_LIST_WEBVIEW = "NewFragmentFavListWebView";
    public static String NEW_FRAGMENT_RECENT_SEARCHES_WEBVIEW = "NewFragmentRecentSearchesWebview";
    public static String NEW_FRAGMENT_SEARCH = "NewFragmentSearch";
    public static String NEW_FRAGMENT_RECENT_SEARCHES = "NewFragmentRecentSearches";
    public static String NEW_FRAGMENT_FAV_LIST = "NewFragmentFavList";
    public static String NEW_FRAGMENT_LOCATION = "NewFragmentLocation";

    public static String searchKey="/search/";


    public static String Http = "https://";
    public static String baseUrl = ".craigslist.org";
    public static String CategoryKey = "CategoryKey";
    public static String SIMPLE_URL = "https://www.craigslist.org/";
    public static String INIT_URL = "https://www.craigslist.org/about/sites";
    public static String SEARCH_URL = "SearchUrl";
    public static String USER_URL = "";


    public static String OpenLink = "Openlink";
    public static String selectedCat = "selectedCat";
    public static String selectedSubCat = "selectedSubCat";
    public static String selectedCatCode = "selectedCatCode";
    public static String selectedState = "SelectedState";

    public static String city = "";

    public static String searchKeyword;

    public static String url_initial = "https://honolulu.craigslist.org/";


    /**
     * Built once, when the class initializes, from whatever city and searchKeyword hold at that
     * moment. Reassigning either later does not rebuild url. searchKeyword starts null, and
     * concatenation renders it as the text null.
     */
    public static String url="https://"+Constants.city+"craigslist.org/search/sss?s=100&query="+Constants.searchKeyword+"&sort=rel";


    public static String FavKey = "FavKey";
    public static String FavAdded = "FavAdded";
    public static String FavFilterString = "FavFilterString";
    public static String OpenFavUrl = "OpenFavUrl";
    public static String FAV_MSG = "FavMsg";


    public static String imageUrl_thumb = "https://images.craigslist.org/00d0d_8GxQuk9XfcP_50x50c.jpg";
    public static String imageUrl_full;


    public static String VIEW_LIST = "ViewList";


    public static String selectedListStyle = "selectedStyle";
    public static String DATA_ADDED = "DataAdded";

    public static String FILTER_KEYWORD = "Keyword";



    public static String NAME = "FilterUrl";
    public static String RateNowUrl = "RateNowUrl";
    public static String RateNowMessage = "RateNowMessage";
    /**
     * RatingAlert is matched as a message title and stored as a flag. RateNowUrl and
     * RateNowMessage receive that message's line2 and line1.
     */
    public static String RatingAlert = "RatingAlert";
    public static String isSearchCreated = "isSearchCreated";
    public static String isFavCreated = "isFavCreated";
    public static String isRecentSearchCreated = "isRecentSearchCreated";
    public static String isPostAds = "isPostAds";
    public static String isBannerAds = "BannerAds";
    /**
     * isBannerAds, isInterstialAds and isBothAds are both message titles and preference keys. On
     * each matching message the messaging service sets its own flag to true and the other two to
     * false.
     */
    public static String isInterstialAds = "InterstialAds";
    public static String isBothAds = "BothAds";
    public static String isBrowseCreated = "isBrowseCreated";
    public static String subCatCheckKey = "SubCatCheckKey";
    /**
     * NewAppAlertMessage and NewVersoinForThisApp are message titles and flags. Both messages
     * store their line2 under NewVersionUrl and their line1 under NewAppMessage, so the later
     * message overwrites the earlier one.
     */
    public static String NewAppAlertMessage="NewAppAlertMessage";
    public static String NewVersoinForThisApp="NewVersionForThisApp";
    public static String NewVersionUrl="NewVersionUrl";
    public static String NewAppMessage="NewAppMessage";
    /**
     * Matched as a message title and stored as a flag, with no accompanying text saved.
     */
    public static String FeedBack="FeedBack";

    public static String NewCheck="NewCheck";
    public static String TINYDB_VALUE = "TinyDbValue";

    public static String ACTIVITY_SAVED_CITIES = "ActivitySavedCities";
    public static String FRAGMENT_LOCATION = "FragmentLocation";
    public static String FRAGMENT_POST_ADS = "FragmentPostAds";
    public static String FRAGMENT_SEARCH = "FragmentSearch";
    public static String FRAGMENT_RECENT_SEARCHES = "FragmentRecentSearches";
    public static String FRAGMENT_FAV_LIST = "FragmentFavList";

    public static String UNDER_AGE = "UnderAge";


    public static String newName = "NewBroadcastListener";

}

/*
 * Holds integer ids under view names as public static fields, in two runs. The first run, between
 * the formatter markers, is declared in ascending value order, and the rest follows no value
 * order. The fields are not final, so each read gets the current value and any code can change it,
 * and the private constructor keeps the class from being instantiated. Several names differ only
 * in style, such as tvTitle and tv_title, yet hold different values.
 */
package com.galvonor;

public final class ViewIds {
    private ViewIds() {
    }

    //@formatter:off
    public static int viewId2131363308 = 2131363308;
    /**
     * Each viewId field holds exactly the number in its own name: viewId2131363309 is 2131363309.
     */
    public static int viewId2131363309 = 2131363309;
    public static int viewId2131363310 = 2131363310;
    public static int viewId2131363311 = 2131363311;
    public static int viewId2131363330 = 2131363330;
    /**
     * The rl fields take four consecutive values, 2131363364 to 2131363367, in the order EditPdf,
     * Img2Pdf, LockPdf, NoAds. The view fields later in this run use the same order at 2131364037
     * to 2131364040.
     */
    public static int rlEditPdf = 2131363364;
    public static int rlImg2Pdf = 2131363365;
    public static int rlLockPdf = 2131363366;
    public static int rlNoAds = 2131363367;
    public static int viewId2131363371 = 2131363371;
    public static int rootView = 2131363376;
    public static int viewId2131363383 = 2131363383;
    public static int viewId2131363397 = 2131363397;
    public static int scrollContent = 2131363407;
    public static int scrollView = 2131363410;
    /**
     * seconds is 2131363423, a different constant from time_seconds at 2131363585.
     */
    public static int seconds = 2131363423;
    public static int shimmerSubscribe = 2131363440;
    public static int strike_line = 2131363502;
    public static int timeInfo = 2131363582;
    /**
     * time_hour, time_minutes and time_seconds are consecutive, 2131363583 to 2131363585, and
     * timer_container follows directly at 2131363586.
     */
    public static int time_hour = 2131363583;
    public static int time_minutes = 2131363584;
    public static int time_seconds = 2131363585;
    public static int timer_container = 2131363586;
    public static int top_container = 2131363610;
    public static int tv3days_trial = 2131363631;
    public static int tvAnnually = 2131363659;
    public static int tvCancel = 2131363668;
    public static int tvCancelAnytime = 2131363669;
    public static int tvDelete = 2131363693;
    public static int tvDescp = 2131363698;
    public static int tvDescriptionNew = 2131363700;
    public static int tvHead = 2131363738;
    public static int tvMonthly = 2131363776;
    public static int tvNewPrice = 2131363782;
    public static int tvOffPrice = 2131363792;
    public static int tvOfferName = 2131363793;
    /**
     * tvOldPrice (2131363794) and tv_old_price (2131363961) are separate constants, as are tvPrice
     * and tv_price, and tvTitle and tv_title; each name gives only its own value.
     */
    public static int tvOldPrice = 2131363794;
    public static int tvPercentOff = 2131363808;
    public static int tvPrice = 2131363812;
    public static int tvPrivacyPolicy = 2131363814;
    public static int tvSelectPlan = 2131363838;
    public static int tvSubTitle = 2131363859;
    public static int tvTitle = 2131363871;
    /**
     * The tv_ fields from here on rise with their names in alphabetical order, from
     * tv_actual_price at 2131363893 to tv_title at 2131363990.
     */
    public static int tv_actual_price = 2131363893;
    public static int tv_amount = 2131363901;
    public static int tv_amount_to_be_charged = 2131363902;
    public static int tv_continue_with_ads = 2131363916;
    public static int tv_current_price = 2131363921;
    public static int tv_desc = 2131363924;
    public static int tv_description = 2131363925;
    /**
     * tv_detail and tv_details differ by one letter and by one in value, 2131363927 and
     * 2131363928.
     */
    public static int tv_detail = 2131363927;
    public static int tv_details = 2131363928;
    public static int tv_discount_percent = 2131363929;
    public static int tv_discounted_price = 2131363930;
    public static int tv_due_date = 2131363932;
    public static int tv_features = 2131363934;
    public static int tv_free = 2131363937;
    public static int tv_go_premium = 2131363938;
    public static int tv_install_count = 2131363941;
    public static int tv_installs = 2131363942;
    public static int tv_label_ads = 2131363944;
    public static int tv_label_ai = 2131363945;
    public static int tv_label_chat = 2131363946;
    public static int tv_label_img_to_pdf = 2131363947;
    public static int tv_label_lock = 2131363948;
    public static int tv_label_price = 2131363950;
    public static int tv_old_price = 2131363961;
    public static int tv_positive = 2131363967;
    public static int tv_price = 2131363968;
    public static int tv_pro = 2131363969;
    public static int tv_subtitle = 2131363988;
    public static int tv_title = 2131363990;
    /**
     * The run passes 2131364000 at txtAdLoading and ends at view_old_price, 2131364065, the
     * largest value in the class.
     */
    public static int txtAdLoading = 2131364000;
    public static int txtWatchAd = 2131364011;
    public static int viewAdLoading = 2131364034;
    public static int viewEditPdf = 2131364037;
    public static int viewImg2Pdf = 2131364038;
    public static int viewLockPdf = 2131364039;
    public static int viewNoAds = 2131364040;
    public static int viewTop = 2131364051;
    public static int view_bg = 2131364053;
    public static int view_go_premium = 2131364061;
    public static int view_old_price = 2131364065;
    //@formatter:on
    public static int gapBelowAnimation = 2131362417;
    public static int gapBelowCheckOptions = 2131362418;
    public static int gapBelowImage = 2131362419;
    public static int gapBelowText = 2131362420;
    public static int gapBottom = 2131362421;
    public static int gapCtaContinue = 2131362422;
    public static int gapPlan = 2131362423;
    public static int gapPlans = 2131362424;
    public static int gapPrivacyContinue = 2131362425;
    public static int gapStart = 2131362426;
    public static int gapViewPrice = 2131362427;
    public static int gapViewTryNow = 2131362428;
    public static int img_bg_options = 2131362544;
    public static int bg_buttons = 2131361992;
    public static int appCompatImageView = 2131361925;
    public static int ivBottom = 2131362633;
    public static int lottieLoading = 2131362903;
    public static int cta = 2131362215;
    public static int iv_radio = 2131362782;
    /**
     * offer_plan (2131363231) and offer_percent (2131363230) are declared in reverse of their
     * value order, and offer, declared later, is 2131363229, so the three are consecutive.
     */
    public static int offer_plan = 2131363231;
    public static int offer_percent = 2131363230;
    public static int cl_options = 2131362156;
    public static int main_bg = 2131362920;
    public static int imgHeader = 2131362535;
    /**
     * The lbl fields are declared apart, but their values rise with their names in alphabetical
     * order, from lblActualPrice at 2131362836 to lblSubscriptionDetail at 2131362847.
     */
    public static int lblActualPrice = 2131362836;
    public static int lblPercentage = 2131362843;
    public static int lottieView = 2131362910;
    public static int lblOfferTitle = 2131362842;
    public static int imgCross = 2131362531;
    public static int lblMessage = 2131362838;
    public static int lblOff = 2131362839;
    public static int clOffers = 2131362135;
    /**
     * minutes (2131363148) and hour (2131362503) are separate from time_minutes and time_hour in
     * the first run; reading one does not give the other's value.
     */
    public static int minutes = 2131363148;
    public static int imgBackground = 2131362529;
    public static int ic_separator = 2131362507;
    public static int lblBillingTime = 2131362837;
    public static int guide42Per = 2131362479;
    public static int btnSubscribe = 2131362047;
    public static int btnLoading = 2131362037;
    public static int btnGotIt = 2131362035;
    public static int imageView3 = 2131362524;
    /**
     * btnClaimNow1 is 2131362031, one above btnClaimNow's 2131362030, so the suffixed and
     * unsuffixed names are separate, consecutive ids.
     */
    public static int btnClaimNow1 = 2131362031;
    public static int btnClaimNow = 2131362030;
    public static int btnWatchAd = 2131362052;
    public static int blackFridayBG = 2131361994;
    public static int imgToPDF = 2131362542;
    public static int lockPDF = 2131362892;
    public static int linearLayout = 2131362857;
    public static int halloween_text = 2131362488;
    public static int offer = 2131363229;
    public static int halloween_deal = 2131362487;
    public static int containerPricing = 2131362192;
    /**
     * includedAnnualPlan, includedAnnualPlan1 and includedBiAnnualPlan are consecutive, 2131362556
     * to 2131362558, while includedPlan sits apart at 2131362568.
     */
    public static int includedAnnualPlan = 2131362556;
    public static int includedAnnualPlan1 = 2131362557;
    public static int includedBiAnnualPlan = 2131362558;
    public static int includedPlan = 2131362568;
    public static int nestedFeatures = 2131363203;
    public static int counter = 2131362202;
    // The Halloween paywall's ids, numbered by their place in the sorted id table.
    public static int container_layout = 2131362194;
    /**
     * The text fields ascend in alphabetical name order, not in counting order: text_five is
     * lowest at 2131363566, text_one is 2131363569 and text_two is 2131363572, so sorting by value
     * does not give one, two, three.
     */
    public static int text_five = 2131363566;
    public static int text_four = 2131363567;
    public static int text_one = 2131363569;
    public static int text_six = 2131363570;
    public static int text_three = 2131363571;
    public static int text_two = 2131363572;
    /**
     * undefined_icon, at 2131364014, falls inside the first run's value range, between txtWatchAd
     * and viewAdLoading, though it is declared here.
     */
    public static int undefined_icon = 2131364014;
    public static int discount = 2131362258;
    public static int discountDesc = 2131362259;
    public static int bottomSheetContainer = 2131362011;
    public static int hour = 2131362503;
    public static int imgSpecial = 2131362540;
    public static int imgSparks = 2131362539;
    public static int lblSpecialDiscount = 2131362846;
    public static int moon = 2131363156;
    public static int oldPriceContainer = 2131363237;
    /**
     * DismissText holds 2131361798, the smallest value in the class.
     */
    public static int DismissText = 2131361798;
    /**
     * btn_subscribe (2131362062) and btnSubscribe (2131362047) are separate constants.
     */
    public static int btn_subscribe = 2131362062;
    public static int chk_quick_install = 2131362119;
    public static int constraintLayout = 2131362184;
    public static int editPDF = 2131362315;
    public static int featuresLayout = 2131362370;
    public static int ivCancel = 2131362636;
    public static int ivClose = 2131362640;
    /**
     * Each iv Start/End pair is consecutive, with End one below Start, as in ivEditPdfEnd
     * 2131362654 and ivEditPdfStart 2131362655. The four pairs follow the same EditPdf, Img2Pdf,
     * LockPdf, NoAds order as the rl and view fields.
     */
    public static int ivEditPdfEnd = 2131362654;
    public static int ivEditPdfStart = 2131362655;
    public static int ivImg2PdfEnd = 2131362669;
    public static int ivImg2PdfStart = 2131362670;
    public static int ivLockPdfEnd = 2131362678;
    public static int ivLockPdfStart = 2131362679;
    public static int ivNoAdsEnd = 2131362689;
    public static int ivNoAdsStart = 2131362690;
    public static int ivPermission = 2131362699;
    public static int ivPermissionBG = 2131362700;
    public static int ivTop = 2131362742;
    public static int iv_close = 2131362758;
    public static int iv_info = 2131362770;
    public static int iv_left = 2131362771;
    public static int iv_premium = 2131362780;
    public static int iv_right = 2131362790;
    public static int lblOfferDescription = 2131362840;
    public static int lblPercentageText = 2131362844;
    public static int lblReferencePrice = 2131362845;
    public static int lblSubscriptionDetail = 2131362847;
    public static int lottieDiscountBG = 2131362901;
    public static int ns_description = 2131363227;

}

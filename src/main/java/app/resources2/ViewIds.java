/*
 * Holds named integer values in a class that cannot be instantiated. Many of them come in pairs,
 * where one name adds a suffix to a base name and carries a different value. The fields are static
 * and not final, so callers read them at run time, cannot use them as switch case labels, and
 * could reassign them.
 */
package app.resources2;

public final class ViewIds {

    public static int bannerAd = 2131361972;
    public static int rlContent = 2131363362;
    /**
     * tvAdView, tvAdViewY and the longer-suffixed tvAdView variant are three distinct fields with
     * three distinct values; picking the wrong one silently reads a different number.
     */
    public static int tvAdViewY = 2131363647;
    public static int nativeAdView = 2131363187;
    public static int mainLayout = 2131362919;
    public static int frame = 2131362410;
    public static int tvAd = 2131363633;
    public static int ad_advertiser = 2131361879;
    public static int cardRedirection = 2131362085;
    public static int ad_media = 2131361883;
    public static int btnRedirection = 2131362040;
    public static int cvLogoOuter = 2131362223;
    public static int ivAdImg = 2131362612;
    public static int ll_title_description = 2131362886;
    public static int btnBuyOffer = 2131362028;
    public static int guideLine = 2131362480;
    public static int tvAdView = 2131363646;
    public static int view_separator = 2131364069;
    public static int view_img = 2131364062;
    public static int clAds = 2131362123;
    public static int tvAdDesc = 2131363634;
    public static int tvAdRating = 2131363640;
    public static int tvAdPrice = 2131363638;
    public static int includedShimmerLayout = 2131362571;
    public static int shimmer = 2131363437;
    /**
     * adTextHolder differs from adtextHolder only by letter case, yet their values differ (…878
     * versus …893); Java names are case-sensitive, so the two must be kept apart.
     */
    public static int adTextHolder = 2131361878;
    public static int adAppIconHolder = 2131361875;
    public static int includedYandexLayout = 2131362573;
    public static int includedAdmobLayout = 2131362555;
    public static int tvAdSplashYandex = 2131363643;
    public static int tvAdSplash = 2131363642;
    public static int layoutPromoteBanner = 2131362831;
    public static int lblOfferTitle = 2131362842;
    public static int lblOfferPercentage = 2131362841;
    public static int imgGift = 2131362534;
    public static int includePromotionalBanner1 = 2131362552;
    /**
     * From here on, most fields repeat an earlier base name with a suffix; each has its own value,
     * so changing a base field does not change its suffixed twin.
     */
    public static int bannerAdYandex = 2131361973;
    public static int cvLogoOuterYandex = 2131362224;
    public static int rlContentYandex = 2131363363;
    public static int tvAdYandex = 2131363650;
    public static int tvAdRatingYandex = 2131363641;
    public static int tvAdPriceYandex = 2131363639;
    public static int tvAdDescYandex = 2131363635;
    public static int tvAdWarningYandex = 2131363649;
    public static int tvAdViewYandex = 2131363648;
    public static int nativeAdViewYandex = 2131363188;
    public static int ivAdFeedbackYandex = 2131362611;
    public static int ivAdImgYandex = 2131362613;
    public static int view_separatorYandex = 2131364072;
    public static int tvAdDomainYandex = 2131363636;
    public static int adtextHolder = 2131361893;
    public static int btnRedirectionYandex = 2131362042;
    public static int adAppIconHolderYandex = 2131361876;
    public static int tvAdTitleYandex = 2131363645;
    public static int ll_title_description_yandex = 2131362887;
    public static int cardRedirectionYandex = 2131362086;
    public static int ivMediaYandex = 2131362683;
    /**
     * The shimmer-named fields have no suffixed twins in this class.
     */
    public static int ivMediaShimmer = 2131362682;

    public static int ivIconShimmer = 2131362667;
    public static int ivTitleShimmer = 2131362741;
    public static int ivDescriptionShimmer = 2131362646;

    public static int btnRedirectionShimmer = 2131362041;
    public static int ad_advertiserYandex = 2131361880;
    /**
     * This suffixed field builds on the lower-case adtextHolder spelling, not on adTextHolder.
     */
    public static int adtextHolderYandex = 2131361894;
    public static int tvAdTitle = 2131363644;
    public static int view_img_title = 2131364063;

    private ViewIds() {}
}

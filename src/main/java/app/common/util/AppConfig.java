package app.common.util;

/**
 * The app's settings: backend URLs, ad ids, quiz limits and answer texts. Every URL is built on
 * baseUrl, which the system property aptodo.baseUrl points at the backend (this machine by default).
 * Where the screens read one value under several names, the later names refer to the first.
 */
public class AppConfig {
    public String baseUrl = System.getProperty("aptodo.baseUrl", "http://localhost:8080/");

    /**
     * Field initialisers run top to bottom, so every URL is fixed when the object is built.
     * Assigning baseUrl afterwards changes none of them.
     */
    public String settingsUrl = baseUrl + "settings";
    public String noticeUrl = baseUrl + "notice";
    public String loginUrl = baseUrl + "login";
    public String verifyUrl = baseUrl + "verify";
    public String registerUrl = baseUrl + "register";
    public String referCodeUrl = baseUrl + "refer_code";
    public String profileUrl = baseUrl + "profile";
    public String balanceUrl = baseUrl + "balance";
    public String userDataUrl = balanceUrl;
    public String spinStatusUrl = baseUrl + "spin_status";
    public String submitPointsUrl = baseUrl + "points";
    public String submitUrl = submitPointsUrl;
    public String addPointsUrl = submitPointsUrl;
    public String pointsUrl = submitPointsUrl;
    public String historyUrl = baseUrl + "history";
    public String withdrawUrl = baseUrl + "withdraw";
    public String topUrl = baseUrl + "top";

    public String fcmAppId = "YOUR_FCM_APP_ID";
    public String unityGameId = "YOUR_UNITY_GAME_ID";
    public String adAppId = "YOUR_AD_APP_ID";
    public String adZoneId = "YOUR_AD_ZONE_ID";
    public String adUnitId = adZoneId;
    public String rewardedAppId = adAppId;
    public String rewardedZoneId = adZoneId;
    public String rewardAppId = adAppId;
    public String rewardZoneId = adZoneId;
    public String rewardSlotId = adAppId;
    public String rewardUrl = adZoneId;

    /** Questions a round has before the bonus offer. */
    public int quizLimit = 15;
    /**
     * Each alias copies the value at construction. Setting quizLimit later leaves maxScore at 15,
     * and the same holds for every alias in this class.
     */
    public int maxScore = quizLimit;
    public int maxSpins = 10;
    /** Operands are drawn below this bound. */
    public int numberRange = 50;
    public int maxOperand = numberRange;
    /** Seconds the wait timer blocks answering and leaving after a doubled win. */
    public int waitSeconds = 30;
    public int answerDelay = waitSeconds;

    /** Ads of a network shown before the round-end bonus becomes that network's offer. */
    public int offerTwoLimit = 3;
    public int rewardAdLimit = offerTwoLimit;
    public int rewardedAdLimit = offerTwoLimit;
    public int bonusTwoThreshold = offerTwoLimit;
    public int offerThreeLimit = 3;
    public int appLovinLimit = offerThreeLimit;
    public int appLovinAdLimit = offerThreeLimit;
    public int bonusThreeThreshold = offerThreeLimit;
    public int offerFourLimit = 3;
    public int unityLimit = offerFourLimit;
    public int unityAdLimit = offerFourLimit;
    public int bonusFourThreshold = offerFourLimit;

    public String correctAnswerText = "Well done, right answer !";
    public String wrongAnswerText = "Wrong answer, try again !";
    public String wrongAnswerMessage = wrongAnswerText;
    public String wrongMessage = wrongAnswerText;
}

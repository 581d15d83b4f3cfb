package login;

/**
 * Kept by VoiceAdManager; the advert request itself is VoiceAdManager.requestAdDetails.
 */
public class AdDetailRequester {
}

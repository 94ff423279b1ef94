package welsarel;

/**
 * Which of a holder's ad handles a collect call returns. ALL takes every handle, as the splash
 * does when it purges the cached ads before requesting the open ad.
 */
public enum AdScope {
    ALL
}

package expo.modules.streamflixplayerinteraction;

public final class R {
  private R() {}
}

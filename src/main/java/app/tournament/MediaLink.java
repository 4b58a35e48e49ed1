package app.tournament;

public final class MediaLink {
  private String mName;
  private String mUrl;

  public MediaLink(final String name, final String url) {
    mName = name;
    mUrl = url;
  }

  public final String getSecureUrl() {
    if (mUrl != null)
      return mUrl.replace("http://", "https://");
    else
      return mUrl;
  }

  public final String getName() { return mName; }

  // The click-through link, like getName(); mUrl is the banner image.
  public final String getUrl() { return mName; }
}

package app.connector;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import androidx.fragment.app.FragmentActivity;

import app.cache.JsonCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.SAXException;

/**
 * Fetches articles from the URL given at construction and parses them with SAX. The per-article
 * fields are shared scratch state that the listeners fill.
 */
public final class ArticleConnector extends JsonCache {
	final ArrayList articles = new ArrayList();
	private final String url;
	String text, title, imageUrl, externUrl;
	String titleUpper;
	Date created;
	
	/**
	 * Clears the per-article scratch fields; a field left set would keep the previous article's
	 * value.
	 */
	protected final void resetFields() {
		title = null;
		text = null;
		titleUpper = null;
		imageUrl = null;
		externUrl = null;
		created = null;
	}
	
	public ArticleConnector(FragmentActivity fragmentActivity, String url) {
		super(fragmentActivity);
		this.url = url;
	}
	
	public final void fetch() {
		openUrl(url);
	}
	
	/**
	 * Call after fetch(). IO and SAX errors are only printed, so the list may hold just the
	 * articles completed before the failure.
	 */
	public final ArrayList parseArticles() {
		RootElement rootElem = new RootElement("articles");
		Element articleChild = rootElem.getChild("article");
		Element titleChild = articleChild.getChild("title");
		Element textChild = articleChild.getChild("text");
		Element gamesChild = articleChild.getChild("title_u");
		Element imagesChild = articleChild.getChild("image");
		Element youtubeChild = articleChild.getChild("externUrl");
		Element datesChild = articleChild.getChild("created");
		articleChild.setEndElementListener(new RssItemListener(this));
		titleChild.setEndTextElementListener(new TitleListener(this));
		gamesChild.setEndTextElementListener(new TrimmedTextListener(this));
		textChild.setEndTextElementListener(new LinkListener(this));
		imagesChild.setEndTextElementListener(new ImageUrlListener(this));
		youtubeChild.setEndTextElementListener(new ExternUrlListener(this));
		datesChild.setEndTextElementListener(new CreatedDateListener(this));
		try {
			Xml.parse(getStream(), Xml.Encoding.UTF_8, rootElem.getContentHandler());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e1) {
			e1.printStackTrace();
		}
		// Reached on both success and error paths, because the exceptions are caught above.
		close();
		return articles;
	}
}

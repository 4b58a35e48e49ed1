/*
 * Downloads an XML list of articles from the URL given at construction and turns it into a list
 * through SAX listeners. fetch passes that URL to openUrl. parseArticles then builds the element
 * tree and registers one listener per child element, plus one for the end of each article, all
 * sharing this object's per-article fields. It parses getStream as UTF-8 and calls close.
 */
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

public final class ArticleConnector extends JsonCache {
	/**
	 * parseArticles returns this list. This class never clears it between parses, so it holds
	 * whatever the listeners add across every parse of this instance.
	 */
	final ArrayList articles = new ArrayList();
	private final String url;
	String text, title, imageUrl, externUrl;
	String guid;
	Date created;
	
	/**
	 * Sets every per-article field back to null, so a value from one article cannot leak into the
	 * next when this runs between articles.
	 */
	protected final void resetFields() {
		title = null;
		text = null;
		guid = null;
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
	
	public final ArrayList parseArticles() {
		RootElement rootElem = new RootElement("articles");
		Element articleChild = rootElem.getChild("article");
		Element titleChild = articleChild.getChild("title");
		Element textChild = articleChild.getChild("text");
		Element titleUChild = articleChild.getChild("title_u");
		Element imageChild = articleChild.getChild("image");
		Element externUrlChild = articleChild.getChild("externUrl");
		Element createdChild = articleChild.getChild("created");
		articleChild.setEndElementListener(new RssItemListener(this));
		titleChild.setEndTextElementListener(new TitleListener(this));
		titleUChild.setEndTextElementListener(new GuidListener(this));
		textChild.setEndTextElementListener(new TextListener(this));
		imageChild.setEndTextElementListener(new ImageUrlListener(this));
		externUrlChild.setEndTextElementListener(new ExternUrlListener(this));
		createdChild.setEndTextElementListener(new CreatedDateListener(this));
		// IOException and SAXException are only printed, so a broken feed still reaches close and
		// returns the articles collected before the failure.
		try {
			Xml.parse(getStream(), Xml.Encoding.UTF_8, rootElem.getContentHandler());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e1) {
			e1.printStackTrace();
		}
		close();
		return articles;
	}
}

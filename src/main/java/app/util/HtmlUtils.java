/*
 * Parses HTML with Jsoup, removes all whitespace from selected text nodes in the body, and returns
 * the re-serialized document.
 */
package app.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class HtmlUtils {

    public static String removeTextWhitespace(String html) {
        Document document = Jsoup.parse(html);
        // Only two levels are visited: text directly under body and text of body's direct child
        // elements, e.g. <p>a b</p> becomes <p>ab</p>. Deeper text keeps its whitespace.
        for (Node node : document.body().childNodes()) {
            if (node instanceof TextNode) {
                TextNode textNode = (TextNode) node;
                String text = textNode.text();
                text = text.replaceAll("\\s+", "");
                textNode.text(text);
            } else if (node instanceof Element) {
                for (Node node2 : node.childNodes()) {
                    if (node2 instanceof TextNode) {
                        TextNode textNode = (TextNode) node2;
                        String text = textNode.text();
                        text = text.replaceAll("\\s+", "");
                        textNode.text(text);
                    }
                }
            }
        }
        return document.html();
    }

}

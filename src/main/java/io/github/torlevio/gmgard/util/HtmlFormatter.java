package io.github.torlevio.gmgard.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Tidies the HTML that the API gives for display: scripts and blocks without text or image are
 * dropped, and only a post keeps its images.
 */
public final class HtmlFormatter {
    private HtmlFormatter() {}

    public static String format(String html, boolean post) {
        Element body = Jsoup.parseBodyFragment(html).body();
        body.select("script, style").remove();
        if (!post) {
            // Images go before the emptiness check, so a block left with only images is dropped as
            // well.
            body.select("img").remove();
        }
        for (Element block : body.select("p, div, span")) {
            if (!block.hasText() && block.select("img").isEmpty()) {
                block.remove();
            }
        }
        return body.html().trim();
    }
}

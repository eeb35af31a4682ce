package cn.callalin.android.core.api.fetchmore;

/**
 * What page of a list to ask for: the cursor given by the previous page (null for the first), the page
 * size, and the page number of a page-paged list. The same type stands under api.cursor and api.paging.
 */
public class ListRequestParams {
    private String cursor;
    private int pageSize;
    private int page;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Appends cursor, pageSize and page (those that are set) to a URL as query parameters.
     */
    public String appendTo(String url) {
        StringBuilder builder = new StringBuilder(url);
        append(builder, "cursor", cursor);
        append(builder, "pageSize", pageSize > 0 ? String.valueOf(pageSize) : null);
        append(builder, "page", page > 0 ? String.valueOf(page) : null);
        return builder.toString();
    }

    private static void append(StringBuilder builder, String name, String value) {
        if (value == null || value.length() == 0) {
            return;
        }
        builder.append(builder.indexOf("?") >= 0 ? '&' : '?');
        try {
            builder.append(name).append('=').append(java.net.URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the backend's response binding: builds the elements of a SOAP response
// (<return> items, nested elements in order, XML-escaped leaf text) for the backend stand-in.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Item {

    private final String name;
    private final String text;
    private final List<Item> children = new ArrayList<>();
    private String type;

    private Item(String name, String text) {
        this.name = name;
        this.text = text;
    }

    /** A {@code <return>} element. */
    public static Item ret() {
        return new Item("return", null);
    }

    /** An element with this name (nested, or a top-level item that callers read by name). */
    public static Item of(String name) {
        return new Item(name, null);
    }

    /** Adds {@code xsi:type="ns2:typeName"}: the client names the SoapObject typeName. */
    public Item type(String typeName) {
        this.type = typeName;
        return this;
    }

    /** Adds a leaf child; null or "" gives an empty element (the client reads "anyType{}"). */
    public Item add(String name, Object value) {
        children.add(new Item(name, value == null ? "" : String.valueOf(value)));
        return this;
    }

    /** Adds a nested element. */
    public Item add(Item child) {
        children.add(child);
        return this;
    }

    /** This item as the whole response. */
    public List<Item> list() {
        return Collections.singletonList(this);
    }

    void write(StringBuilder sb) {
        sb.append('<').append(name);
        if (type != null) {
            sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"ns2:")
                    .append(escape(type)).append('"');
        }
        if (text != null) {
            if (text.isEmpty()) {
                sb.append("/>");
                return;
            }
            sb.append('>').append(escape(text));
        } else {
            sb.append('>');
            for (Item child : children) {
                child.write(sb);
            }
        }
        sb.append("</").append(name).append('>');
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

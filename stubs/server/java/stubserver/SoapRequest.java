// Stand-in for the backend's request binding: a read-only view of a SOAP call's body element
// (or of a complex parameter inside it), for the handlers of the backend stand-in.
package stubserver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class SoapRequest {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private final Element element;

    SoapRequest(Element element) {
        this.element = element;
    }

    /** Local name of the element (for the body element: the SOAP method). */
    public String method() {
        return element == null ? "" : element.getLocalName();
    }

    /** Namespace of the element (for the body element: the service's namespace, e.g. http://sice/). */
    public String namespace() {
        String ns = element == null ? null : element.getNamespaceURI();
        return ns == null ? "" : ns;
    }

    /** Whether a child element with this name is present (nil or empty included). */
    public boolean has(String name) {
        return firstChild(element, name) != null;
    }

    /** Text of the first child element with this name; "" when absent, nil or empty. */
    public String param(String name) {
        Element e = firstChild(element, name);
        if (e == null || "true".equals(e.getAttributeNS(XSI, "nil"))) {
            return "";
        }
        return e.getTextContent();
    }

    /** The first child element with this name as a view (a complex parameter); an empty view when absent. */
    public SoapRequest child(String name) {
        return new SoapRequest(firstChild(element, name));
    }

    /** First child element with the local name (any namespace), or the first child element when name is null. */
    static Element firstChild(Element parent, String name) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }
}

/*
 * Stand-in for the WITSML 1.x data binding's log, read with the JDK's XML parser: the log's name,
 * its logCurveInfo and logData elements. Factory.parse takes a <log> element, alone or inside
 * <logs>.
 */
package org.witsml.schemas.x1Series;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parses log XML with the JDK's namespace-aware DOM parser, matching only direct children by local
 * name, and keeps the first name, each curveDescription, and each logData's trimmed data rows in
 * document order. A missing name or description gives null. Null input and every parser error
 * surface as XmlException.
 */
public class ObjLog {

    private final String name;
    private final List<CsLogCurveInfo> curveInfos = new ArrayList<>();
    private final List<CsLogData> logData = new ArrayList<>();

    private ObjLog(Element log) {
        name = childText(log, "name");
        for (Element info : children(log, "logCurveInfo")) {
            curveInfos.add(new CsLogCurveInfo(childText(info, "curveDescription")));
        }
        for (Element data : children(log, "logData")) {
            List<String> rows = new ArrayList<>();
            for (Element row : children(data, "data")) {
                rows.add(row.getTextContent().trim());
            }
            logData.add(new CsLogData(rows.toArray(new String[0])));
        }
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> found = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && localName.equals(nodes.item(i).getLocalName())) {
                found.add((Element) nodes.item(i));
            }
        }
        return found;
    }

    private static String childText(Element parent, String localName) {
        List<Element> found = children(parent, localName);
        return found.isEmpty() ? null : found.get(0).getTextContent().trim();
    }

    public String getName() {
        return name;
    }

    public CsLogData getLogDataArray(int index) {
        return logData.get(index);
    }

    public CsLogCurveInfo getLogCurveInfoArray(int index) {
        return curveInfos.get(index);
    }

    public static final class Factory {

        private Factory() {
        }

        public static ObjLog parse(String xml) throws XmlException {
            if (xml == null) {
                throw new XmlException("No log XML");
            }
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
                if ("logs".equals(root.getLocalName())) {
                    List<Element> logs = children(root, "log");
                    if (logs.isEmpty()) {
                        throw new XmlException("No log in logs");
                    }
                    root = logs.get(0);
                }
                if (!"log".equals(root.getLocalName())) {
                    throw new XmlException("Not a WITSML log: " + root.getLocalName());
                }
                return new ObjLog(root);
            } catch (XmlException e) {
                throw e;
            } catch (Exception e) {
                throw new XmlException(e.getMessage(), e);
            }
        }
    }
}

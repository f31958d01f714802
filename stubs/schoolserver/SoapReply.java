/*
 * Part of the school server stand-in (see SchoolServer): writes a SOAP 1.1 reply the way an ASP.NET
 * service returns a DataSet, with the literal prefixes the apps' readers look for:
 * soap:Envelope/soap:Body/<Action>Response/<Action>Result/diffgr:diffgram/NewDataSet/Table.
 * Null columns are left out; rows carry no id attributes; the diffgram keeps its xmlns attributes
 * so that a reply without rows still reads as an object.
 */
package schoolserver;

import java.util.Map;

final class SoapReply {

    private SoapReply() {
    }

    static String envelope(String action, SchoolStore.Result result) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"")
                .append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">")
                .append("<soap:Body><").append(action).append("Response xmlns=\"http://tempuri.org/\"><")
                .append(action).append("Result>");
        if (result.inline != null) columns(x, result.inline);
        x.append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\"")
                .append(" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
        boolean any = false;
        for (SchoolStore.Table t : result.tables) any |= !t.rows.isEmpty();
        if (any) {
            x.append("<NewDataSet xmlns=\"\">");
            for (SchoolStore.Table t : result.tables) {
                for (Map<String, String> row : t.rows) {
                    x.append('<').append(t.name).append('>');
                    columns(x, row);
                    x.append("</").append(t.name).append('>');
                }
            }
            x.append("</NewDataSet>");
        }
        x.append("</diffgr:diffgram></").append(action).append("Result></").append(action)
                .append("Response></soap:Body></soap:Envelope>");
        return x.toString();
    }

    private static void columns(StringBuilder x, Map<String, String> row) {
        for (Map.Entry<String, String> c : row.entrySet()) {
            x.append('<').append(c.getKey()).append('>').append(escape(c.getValue()))
                    .append("</").append(c.getKey()).append('>');
        }
    }

    static String escape(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                default:
                    if (c >= 0x20 || c == '\n' || c == '\r' || c == '\t') b.append(c);
            }
        }
        return b.toString();
    }
}

/*
 * Describes a web file to download, either a map image for a geographic point or a document from a
 * web URL, holding its input location, a URL string, size, MIME type, attributes and whether to
 * skip the proxy. The static factories build the matching TLRPC location object and fill the other
 * fields.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.Locale;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class WebFileInfo extends TLObject {

    /**
     * Zero, and this class writes no serializer code of its own.
     */
    public static final int constructorId = 0;

    public String url;
    public TLRPC.InputWebFileLocation location;
    public ArrayList<TLRPC.DocumentAttribute> attributes;
    public int size;
    public String mimeType;
    public boolean noProxy;

    /**
     * The URL is built from the map parameters, so the same point, size, zoom and scale always
     * give the same name. The size stays 0.
     */
    public static WebFileInfo mapImage(double lat, double lon, long access_hash, int w, int h, int zoom, int scale) {
        WebFileInfo webFileInfo = new WebFileInfo();

        TLRPC.TL_inputWebFileGeoPointLocation location = new TLRPC.TL_inputWebFileGeoPointLocation();
        webFileInfo.location = location;
        TLRPC.InputGeoPoint geo_point = new TLRPC.TL_inputGeoPoint();
        location.geo_point = geo_point;
        location.access_hash = access_hash;
        geo_point.lat = lat;
        geo_point._long = lon;
        location.w = w;
        location.h = h;
        location.zoom = zoom;
        location.scale = scale;

        webFileInfo.mimeType = "image/png";
        // Locale.US keeps a dot as the decimal separator. Example: 55.75, 37.62, 600x300, zoom 15,
        // scale 2 give maps_55.750000_37.620000_600_300_15_2.png.
        webFileInfo.url = String.format(Locale.US, "maps_%.6f_%.6f_%d_%d_%d_%d.png", lat, lon, w, h, zoom, scale);
        webFileInfo.attributes = new ArrayList<>();

        return webFileInfo;
    }

    public static WebFileInfo mapImageFromGeoPoint(TLRPC.GeoPoint location, int w, int h, int zoom, int scale) {
        return mapImage(location.lat, location._long, location.access_hash, w, h, zoom, scale);
    }

    /**
     * Any other WebDocument subclass, and null, yields null.
     */
    public static WebFileInfo fromWebDocument(TLRPC.WebDocument webDocument) {
        if (webDocument instanceof TLRPC.TL_webDocument) {
            WebFileInfo webFileInfo = new WebFileInfo();
            TLRPC.TL_webDocument doc = (TLRPC.TL_webDocument) webDocument;

            TLRPC.TL_inputWebFileLocation location = new TLRPC.TL_inputWebFileLocation();
            webFileInfo.location = location;
            webFileInfo.url = webDocument.url;
            location.url = webDocument.url;
            location.access_hash = doc.access_hash;

            webFileInfo.size = doc.size;
            webFileInfo.mimeType = doc.mime_type;
            // The document's attribute list is shared, not copied, so changes to either list show
            // in both.
            webFileInfo.attributes = doc.attributes;

            return webFileInfo;
        } else if (webDocument instanceof TLRPC.TL_webDocumentNoProxy) {
            WebFileInfo webFileInfo = new WebFileInfo();
            TLRPC.TL_webDocumentNoProxy doc = (TLRPC.TL_webDocumentNoProxy) webDocument;

            TLRPC.TL_inputWebFileLocation location = new TLRPC.TL_inputWebFileLocation();
            webFileInfo.location = location;
            webFileInfo.url = webDocument.url;
            location.url = webDocument.url;
            location.access_hash = doc.access_hash;

            webFileInfo.size = doc.size;
            webFileInfo.mimeType = doc.mime_type;
            webFileInfo.attributes = doc.attributes;
            // The only difference from the branch above: this flag records that the document came
            // as the no-proxy type.
            webFileInfo.noProxy = true;

            return webFileInfo;
        }
        return null;
    }
}

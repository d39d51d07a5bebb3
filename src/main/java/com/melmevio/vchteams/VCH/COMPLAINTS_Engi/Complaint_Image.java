/*
 * Holds one complaint image, either as a Base64 string (img) or as a web address (url), along with
 * an optional title, row id and complaint id. deviceId tells ComplaintImg_Adapter which of the two
 * forms to display.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

public class Complaint_Image {
    private String img, title, compId;
    /**
     * url defaults to an empty string, so getImageUrl().toString() in the adapter does not hit
     * null for entries built without a url.
     */
    private String url = "";
    /**
     * The first two constructors leave deviceId at 0, a value the adapter draws with neither of
     * its paths.
     */
    private int imgid, deviceId;

    public Complaint_Image(String img) {
        this.img = img;
    }

    public Complaint_Image(String img, String title, int imgid) {
        this.img = img;
        this.title = title;
        this.imgid = imgid;
    }

    public Complaint_Image(String cid, String img, String url, int devid) {
        this.compId = cid;
        this.img = img;
        this.url = url;
        this.deviceId = devid;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getImage() {
        return img;
    }

    public void setImage(String img) {
        this.img = img;
    }

    public String getImageUrl() {
        return url;
    }

    public void setImageUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}

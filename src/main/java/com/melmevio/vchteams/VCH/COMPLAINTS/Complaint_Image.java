/*
 * Holds one complaint image as Base64 text, a web URL, or both, with deviceId telling
 * ComplaintImg_Adapter which to use: 1 loads the URL and 2 decodes the text.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

public class Complaint_Image {
    private String title;
    private int imgid;
    private String img;
    private String compId;
    /**
     * Defaults to an empty string; only the four-argument constructor or setImageUrl changes it.
     */
    private String url = "";
    private int deviceId;
    public Complaint_Image(String thumbnail) {
        this.img = thumbnail;

    }
    public Complaint_Image(String thumbnail, String title, int imgid) {
        this.img = thumbnail;
        this.title = title;
        this.imgid = imgid;
    }

    /**
     * The only constructor that sets deviceId. The other two leave it at 0, which the adapter
     * renders as a blank cell.
     */
    public Complaint_Image(String compId, String img, String url, int deviceid) {
        this.compId = compId;
        this.img = img;
        this.url = url;
        this.deviceId = deviceid;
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

    public void setImage(String thumbnail) {
        this.img = thumbnail;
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

/*
 * Carries a photo-picker result as a list of LocalMedia items, a single LocalMedia item and a
 * camera file path. The getters and setters store and return the given references without checks,
 * so any field the producer never set reads as null.
 */
package com.prirolio.baseres.ui.photo;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class SResult {

    private List<LocalMedia> images;

    private LocalMedia image;

    private String cameraPath;


    public List<LocalMedia> getImages() {
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    public LocalMedia getImage() {
        return image;
    }

    public void setImage(LocalMedia image) {
        this.image = image;
    }

    public String getCameraPath() {
        return cameraPath;
    }

    public void setCameraPath(String cameraPath) {
        this.cameraPath = cameraPath;
    }
}

package com.zennerio.krypton.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the picture upload answer: whether the file was saved, and its URL.
 */
public class UploadResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("file_url")
    @Expose
    private String file_url;

    /**
     * No args constructor for use in serialization
     *
     */
    public UploadResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public String getFile_url() {
        return file_url;
    }

}

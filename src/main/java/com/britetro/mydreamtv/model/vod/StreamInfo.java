/*
 * Stream details for one movie read by Gson: id, name, container extension and a direct source,
 * each returned unchanged by its getter.
 */
package com.britetro.mydreamtv.model.vod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StreamInfo implements Serializable {

    /**
     * A boxed Integer, so it is null when the key is absent, and unboxing that null to int throws
     * NullPointerException.
     */
    @Expose

    @SerializedName("stream_id")
    private Integer streamId;

    @Expose

    @SerializedName("name")
    private String name;

    @Expose

    @SerializedName("container_extension")
    private String containerExtension;

    @Expose

    @SerializedName("direct_source")
    private String directSource;

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getDirectSource() {
        return directSource;
    }

    public String getName() {
        return name;
    }

    public Integer getStreamId() {
        return streamId;
    }
}

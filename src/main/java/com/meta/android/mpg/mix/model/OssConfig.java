/*
 * Gson fills it from the platform's grant; endpoint is private behind a getter, while the other
 * fields are public.
 */
package com.meta.android.mpg.mix.model;

import com.google.gson.annotations.SerializedName;

/**
 * The platform's grant to put one object into OSS: the endpoint, bucket and key, the temporary
 * STS credentials, and the URL the object has once it is there.
 */
public class OssConfig {

    @SerializedName("endpoint")
    private String endpoint;

    @SerializedName("accessKeyId")
    public String accessKeyId;

    /**
     * accessKeySecret and securityToken pair with accessKeyId as temporary credentials; keep them
     * out of printed output and logs.
     */
    @SerializedName("accessKeySecret")
    public String accessKeySecret;

    @SerializedName("securityToken")
    public String securityToken;

    @SerializedName("bucketName")
    public String bucketName;

    @SerializedName("objectKey")
    public String objectKey;

    @SerializedName("uploadRequest")
    public String uploadRequest;

    public String getEndpoint() {
        return endpoint;
    }
}

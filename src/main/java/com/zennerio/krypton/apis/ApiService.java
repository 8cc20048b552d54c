package com.zennerio.krypton.apis;

import com.zennerio.krypton.models.UploadResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    // the base URL is the upload script itself (Constant.UPLOAD_URL), so the path is "."
    @Multipart
    @POST(".")
    Call<UploadResponse> uploadImage(@Part("email") RequestBody email, @Part MultipartBody.Part file);
}

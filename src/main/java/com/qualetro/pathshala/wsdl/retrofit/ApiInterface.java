/*
 * Declares a Retrofit multipart POST to UploadFile.aspx that sends a file part plus logfile and
 * imei text parts and returns the server reply as a string.
 */
package com.qualetro.pathshala.wsdl.retrofit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {
    @Multipart
    @POST("UploadFile.aspx")
    Call<String> uploadFile(@Part MultipartBody.Part file, @Part("logfile") RequestBody name, @Part("imei") RequestBody imei);
}

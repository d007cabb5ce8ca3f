/*
 * Builds the ApiCall proxy. apiCreate sets one timeout and two interceptors on an OkHttpClient,
 * wires that client into Retrofit with a Gson converter and ConstantData.LIVE_BASE_URL, and
 * returns the generated implementation. Every call builds a fresh client and a fresh Retrofit.
 */
package com.etebarian.meowbottomnavigaion.api

import com.etebarian.meowbottomnavigaion.utils.ConstantData

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitAPI {

    companion object {

          /**
           * In seconds, and applied to connect, write and read alike, so any stalled phase can
           * wait up to three minutes.
           */
          const val TIME_OUT: Long = 180
        fun apiCreate() : ApiCall {
            val BASE_URL =ConstantData.LIVE_BASE_URL

            val httpClient = OkHttpClient().newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(LoggingInterceptor())
            val logging = HttpLoggingInterceptor()
            // Request and response bodies carry passwords and tokens, so only the request line and status are logged
            logging.level = HttpLoggingInterceptor.Level.BASIC
            httpClient.addInterceptor(logging)
            val OkHttpClient = httpClient.build()


            // Retrofit throws if the base URL's path lacks a trailing slash.
            val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(OkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit.create(ApiCall::class.java)
        }


    }

}

/*
 * Wires the HTTP stack for Koin. One Gson and one OkHttpClient are shared by two Retrofit service
 * proxies. Each request passes through the client's interceptor, which adds the authorization
 * header. Retrofit then converts bodies with that Gson, and its RxJava2 adapter lets service
 * methods return Rx types.
 */
package thousand.group.azimutgas.global.di

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import thousand.group.atlas.global.service.ServerConfig
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.global.services.api_services.UtilServerService
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage

/**
 * Every call goes to ServerConfig.baseUrl with the stored access token as a Bearer header.
 */
val networkModule: Module = module {
    single { Gson() }
    single {
        // The storage is fetched once when the client is built, but getAccessToken is called per
        // request. A newly stored token is therefore used from the next request on.
        val storage = get<LocaleStorage>()
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer ${storage.getAccessToken()}")
                        .build()
                )
            }
            .build()
    }
    // Each service gets its own Retrofit instance. Both are built from the same client, Gson, base
    // URL and call adapter.
    single { createRetrofit(get(), get()).create(ServerService::class.java) }
    single { createRetrofit(get(), get()).create(UtilServerService::class.java) }
}

/**
 * Retrofit.Builder.baseUrl throws IllegalArgumentException when a URL with a path does not end in
 * "/". That rule applies to ServerConfig.baseUrl.
 */
private fun createRetrofit(client: OkHttpClient, gson: Gson): Retrofit =
    Retrofit.Builder()
        .baseUrl(ServerConfig.baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

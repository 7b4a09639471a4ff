/*
 * Declares GET product/list, whose JSON array is read into a list of Product.
 */
package api;

import com.telsaria.chengyudict.bean.Product;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ProductApi {
    @GET("product/list")
    Call<List<Product>> getProducts();
}

package cn.britenor.kernel.provider.network;

/**
 * Body model turned into JSON by jsonParams; every field is left null by the code shown here.
 */
public class BaseModel {
    String accessToken;//访问Token
    String secretKey;//加密密钥
    String sign;//签名
    String tokenId;
    String timeStamp;//当前时间戳

    Object data;
}

package games.ogopogo.d;

/**
 * 微信返回的信息
 */
public class WeixinResponse {
    public int respType;          //!< 类型

    public int errCode;           //!< 错误码
    public String errStr;         //!< 错误提示字符串
    public String openId;         //!< openId
    public String transaction;    //!< transaction

    /**
     * The fields below stay null, and authResult false, unless the response type is
     * COMMAND_SENDAUTH.
     */
    public String code;       //!< 仅SendAuth.Resp
    public String state;      //!< 仅SendAuth.Resp
    public String lang;             //!< 微信客户端当前语言  仅SendAuth.Resp
    public String country;          //!< 微信用户当前国家信息    仅SendAuth.Resp

    public boolean authResult;       //!< 授权是否成功   仅SendAuth.Resp

    public String url;//!< 仅SendAuth.Resp
}

CREATE TABLE IF NOT EXISTS bind_card_bill (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    store_id VARCHAR(64) COMMENT '店铺ID',
    channel_no VARCHAR(64) COMMENT '渠道号',
    order_no VARCHAR(64) COMMENT '订单号',
    verify_type VARCHAR(8) COMMENT '鉴权类型',
    bank_no VARCHAR(32) COMMENT '银行卡号',
    username VARCHAR(64) COMMENT '持卡人姓名',
    id_card_num VARCHAR(32) COMMENT '身份证号',
    bank_phone VARCHAR(32) COMMENT '银行预留手机号',
    auth_state INT COMMENT '鉴权状态 1成功 2失败 3异常',
    result_code VARCHAR(32) COMMENT '结果码',
    result_des VARCHAR(255) COMMENT '结果描述',
    auth_time DATETIME COMMENT '鉴权时间',
    call_way INT COMMENT '调用方式',
    call_source INT COMMENT '调用方来源',
    create_time DATETIME COMMENT '创建时间',
    update_time DATETIME COMMENT '更新时间',
    PRIMARY KEY (id),
    UNIQUE KEY uk_order_no (order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='绑卡鉴权账单流水';

CREATE TABLE IF NOT EXISTS bind_card_auth_config (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    conf_key VARCHAR(64) COMMENT '配置键',
    conf_value VARCHAR(255) COMMENT '配置值',
    PRIMARY KEY (id),
    UNIQUE KEY uk_conf_key (conf_key)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='绑卡鉴权配置';

CREATE TABLE IF NOT EXISTS internal_auth (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    md5 CHAR(32) NOT NULL COMMENT '鉴权要素的MD5',
    verify_type VARCHAR(8) COMMENT '鉴权类型',
    bank_no VARCHAR(32) COMMENT '银行卡号',
    username VARCHAR(64) COMMENT '持卡人姓名',
    id_card_num VARCHAR(32) COMMENT '身份证号',
    bank_phone VARCHAR(32) COMMENT '银行预留手机号',
    auth_state INT COMMENT '鉴权状态 1成功 2失败',
    result_code VARCHAR(32) COMMENT '结果码',
    result_des VARCHAR(255) COMMENT '结果描述',
    auth_reason VARCHAR(255) COMMENT '鉴权原因',
    auth_time DATETIME COMMENT '鉴权时间',
    effective_time DATETIME COMMENT '有效期截止时间',
    use_number INT NOT NULL DEFAULT 0 COMMENT '已使用次数',
    is_use TINYINT NOT NULL DEFAULT 1 COMMENT '是否可用 1可用 0不可用',
    create_time DATETIME COMMENT '创建时间',
    update_time DATETIME COMMENT '更新时间',
    PRIMARY KEY (id),
    KEY idx_md5 (md5)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='内部鉴权缓存';

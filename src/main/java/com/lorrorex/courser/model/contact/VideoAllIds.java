package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 服务器上还能下载的全部视频id
 */
public class VideoAllIds extends ContractBase {

    public List<Integer> videos;
}

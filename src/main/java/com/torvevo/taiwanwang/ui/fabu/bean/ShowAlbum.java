/*
 * Response holder for one album's images: data wraps a list of ImgBean, each holding one img
 * string.
 */
package com.torvevo.taiwanwang.ui.fabu.bean;

import java.util.List;

/**
 * 接口返回的数据（Gson 按字段名解析）
 */
public class ShowAlbum {
    private ShowAlbum.DataBean data;

    public ShowAlbum.DataBean getData() {
        return data;
    }


    public static class DataBean {
        /**
         * May be null; ShowAlbumActivity then shows no photos and the empty label.
         */
        private List<ShowAlbum.DataBean.ImgBean> img;

        public List<ShowAlbum.DataBean.ImgBean> getImg() {
            return img;
        }

        public static class ImgBean {
            private String img;

            public String getImg() {
                return img;
            }

        }
    }
}

/*
 * Links the search screen and its presenter: the presenter loads hot tags and list data, and the
 * view receives tags through showHotTag as well as the base list callbacks.
 */
package com.prirolio.common.search;

import com.selvenor.list.BaseListPresenter;
import com.prirolio.baseres.base.BaseListVIew;
import com.prirolio.common.search.bean.TagBean;

import java.util.List;

interface SearchContract {

    interface SearchView<T> extends BaseListVIew<T> {
        /**
         * 显示热门搜索标签
         *
         * @param tagBeanList 标签列表
         */
        void showHotTag(List<TagBean> tagBeanList);
    }

    interface SearchPresenter extends BaseListPresenter {
        /**
         * 加载热门搜索标签
         */
        void loadHotTag();
    }
}

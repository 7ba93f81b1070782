// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv.IndexableEntity), which no registry serves.
// An item of an indexed list: the field it is indexed by, and the pinyin the layout works out for it.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}

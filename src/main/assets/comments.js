/* Comment list templates (newsDetail.html, live1/2/3.html): the app pushes each page of the comment reply
   with setBody(object) ({data: {total, list: [...]}}); comments already shown are updated, new ones added. */
var shown = {};

function setBody(obj) {
    var r = parseJson(obj) || {};
    var d = r.data || r;
    var list = d.list || [];
    if (d.total !== undefined) $('total').innerHTML = '共 ' + esc(d.total) + ' 条评论';
    var box = $('list');
    for (var i = 0; i < list.length; i++) {
        var c = list[i];
        var id = String(c.id);
        var el = shown[id];
        if (!el) {
            el = document.createElement('div');
            el.className = 'item';
            box.appendChild(el);
            shown[id] = el;
        }
        el.innerHTML = commentHtml(c);
    }
    if (!box.firstChild) box.innerHTML = '<div class="empty">暂无评论</div>';
    else { var e = box.querySelector('.empty'); if (e) box.removeChild(e); }
}

function commentHtml(c) {
    var id = esc(c.id);
    var html = '<span class="name">' + esc(pick(c, 'memberName', 'nickName', 'userName')) + '</span> <span class="time">' +
        esc(pick(c, 'createdTime', 'createTime')) + '</span><div>' + esc(pick(c, 'comment', 'content')) + '</div>';
    var audio = pick(c, 'audioUrl', 'playUrl', 'voiceUrl');
    if (audio && window.AUDIO) {
        html += '<a class="btn" onclick="callJava(\'java\',\'onClickAudio\',\'' + esc(audio) + '\')">播放语音</a>';
    }
    html += '<a class="btn" id="ct' + id + '" onclick="callJava(\'java\',\'onClickTopComment\',\'' + id + '\',' +
        (parseInt(c.topCount, 10) || 0) + ')">赞 ' + esc(c.topCount || 0) + '</a>' +
        '<a class="btn" onclick="callJava(\'java\',\'onClickComment\',\'' + id + '\',' + (parseInt(c.type, 10) || 0) + ',' +
        (parseInt(c.guestSpeechId, 10) || 0) + ')">回复</a>';
    return html;
}

function setCommentTop(commentId, count) {
    var b = $('ct' + commentId);
    if (b) b.innerHTML = '赞 ' + esc(count);
}

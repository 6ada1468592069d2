/* News detail templates (detail.html, detail_news/001.html and 002.html): the app calls setBody() once the
   page has loaded, the page reads the content JSON with java.getBody() and shows it; the buttons call the
   bridge's click methods. PAGE.imageArgs / PAGE.voteArgs give the arity of the bridge's onClickImage and
   submitVote, PAGE.replies whether the bridge has onClickReplyComment / onClickMoreCommentReply. */
var PAGE = window.PAGE || { imageArgs: 3, voteArgs: 3, replies: true };
var current = {};

function setBody(unused, themeColor) {
    if (themeColor) {
        var style = document.createElement('style');
        style.innerHTML = '.btn{border-color:' + themeColor + ';color:' + themeColor + '}.btn.solid{background:' +
            themeColor + ';color:#fff}.name{color:' + themeColor + '}';
        document.head.appendChild(style);
    }
    var d = parseJson(callJava('java', 'getBody')) || {};
    if (d.data && typeof d.data === 'object' && !d.title) d = d.data;
    current = d;
    $('title').innerHTML = esc(pick(d, 'title'));
    $('subtitle').innerHTML = esc(pick(d, 'subtitle'));
    $('meta').innerHTML = esc([pick(d, 'source'), pick(d, 'publishTime', 'createTime')].join('  '));
    var body = $('body');
    body.innerHTML = pick(d, 'text', 'content', 'body', 'description', 'summary') ||
        '<p class="empty">暂无内容</p>';
    bindImages(body, 'java', 'onClickImage', PAGE.imageArgs);
    bindVideos(body, 'java');
    setTop(d.topCount || 0);
    showAds(d.ads);
    showVote(d.vote);
    showRelated(d.relatedList);
    showComments(d.commentList);
}

function setTop(count) {
    $('top').innerHTML = '赞 ' + esc(count);
}

function showAds(ads) {
    var html = '';
    for (var i = 0; ads && i < ads.length; i++) {
        html += '<div class="item"><a class="btn" onclick="clickAd(\'' + esc(ads[i].adId) +
            '\')">广告</a> ' + esc(ads[i].title) + '</div>';
    }
    $('ads').innerHTML = html;
}

function clickAd(adId) {
    if (PAGE.adArgs === 0) callJava('java', 'onClickAd');
    else callJava('java', 'onClickAd', adId);
}

function showVote(vote) {
    if (!vote || !vote.subtopicList) { $('vote').innerHTML = ''; return; }
    var html = '<div class="section"><h2>' + esc(vote.title) + '</h2>';
    for (var i = 0; i < vote.subtopicList.length; i++) {
        var s = vote.subtopicList[i];
        var type = s.multiselect == 1 ? 'checkbox' : 'radio';
        html += '<div>' + esc(s.subtopicTitle) + '</div>';
        for (var j = 0; s.itemList && j < s.itemList.length; j++) {
            var it = s.itemList[j];
            html += '<label class="item" style="display:block"><input type="' + type + '" name="s' + i + '" value="' +
                esc(it.itemId) + '"> ' + esc(it.title) + ' <span class="time">(' + esc(it.count) + ')</span></label>';
        }
    }
    html += '<a class="btn solid" onclick="submitVote()">投票</a><div id="voteResult" class="msg"></div></div>';
    $('vote').innerHTML = html;
}

function submitVote() {
    var ids = [];
    var inputs = $('vote').getElementsByTagName('input');
    for (var i = 0; i < inputs.length; i++) if (inputs[i].checked) ids.push(inputs[i].value);
    var voteId = String(current.vote.voteId);
    if (PAGE.voteArgs === 2) callJava('java', 'submitVote', voteId, ids.join(','));
    else callJava('java', 'submitVote', voteId, ids.join(','), String(pick(current.vote, 'drawRaffleId')));
}

function setVoteResult(json) {
    var r = parseJson(json || callJava('java', 'getVoteResult')) || {};
    var box = $('voteResult');
    if (box) box.innerHTML = esc(pick(r, 'message') || '已投票');
}

function showRelated(list) {
    if (!list || !list.length) { $('related').innerHTML = ''; return; }
    var html = '<div class="section"><h2>相关阅读</h2>';
    for (var i = 0; i < list.length; i++) {
        html += '<div class="item" onclick="callJava(\'java\',\'onClickRelatedContent\',\'' + esc(list[i].id) + '\')">' +
            esc(list[i].title) + '</div>';
    }
    $('related').innerHTML = html + '</div>';
}

function showComments(list) {
    var html = '<div class="section"><h2>评论</h2>';
    if (!list || !list.length) html += '<div class="empty">暂无评论</div>';
    for (var i = 0; list && i < list.length; i++) {
        var c = list[i];
        html += '<div class="item"><span class="name">' + esc(c.memberName) + '</span> <span class="time">' +
            esc(c.createTime) + '</span><div>' + esc(c.comment) + '</div>' +
            '<a class="btn" id="ct' + esc(c.id) + '" onclick="callJava(\'java\',\'onClickTopComment\',\'' + esc(c.id) +
            '\')">赞 ' + esc(c.topCount) + '</a>';
        if (PAGE.replies) {
            html += '<a class="btn" onclick="callJava(\'java\',\'onClickReplyComment\',\'' + esc(c.id) + '\')">回复</a>' +
                '<a class="btn" onclick="callJava(\'java\',\'onClickMoreCommentReply\',\'' + esc(c.id) + '\',\'' +
                esc(c.id) + '\')">查看回复</a><div id="cr' + esc(c.id) + '"></div>';
        }
        html += '</div>';
    }
    html += '<a class="btn" onclick="callJava(\'java\',\'onClickMoreComment\')">更多评论</a></div>';
    $('comments').innerHTML = html;
}

function setCommentTop(commentId, count) {
    var b = $('ct' + commentId);
    if (b) b.innerHTML = '赞 ' + esc(count);
}

function setMoreCommentReply(commentId, json) {
    var r = parseJson(json || callJava('java', 'getMoreCommentReply'));
    var list = r && (r.list || (r.data && r.data.list) || r);
    var html = '';
    for (var i = 0; list && list.length && i < list.length; i++) {
        html += '<div class="time">' + esc(list[i].memberName) + ': ' + esc(list[i].comment) + '</div>';
    }
    var box = $('cr' + commentId);
    if (box) box.innerHTML = html || '<div class="empty">暂无回复</div>';
}

function stopMedia() {
    var m = document.querySelectorAll('video,audio');
    for (var i = 0; i < m.length; i++) { try { m[i].pause(); } catch (e) {} }
}

function share(method) { callJava('java', method); }
